/*
 * Click handler that creates a new AVRoomGameDialog2 and shows it under the literal tag
 * "AVRoomGameDialog2".
 */
package com.obvovik.lanling.feature.room.controller

import android.view.View
import com.obvovik.lanling.feature.room.fragment.AVRoomGameDialog2

internal class RoomViewControllerInitBind2(
    private val controller: RoomViewController
) : (View) -> Unit {
    override fun invoke(view: View) {
        AVRoomGameDialog2().showDialog(controller.activity.supportFragmentManager, "AVRoomGameDialog2")
    }
}
