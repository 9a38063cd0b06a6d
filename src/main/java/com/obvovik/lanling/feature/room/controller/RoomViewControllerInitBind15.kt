/*
 * Click handler that shows the online-users dialog for the current room.
 */
package com.obvovik.lanling.feature.room.controller

import android.view.View
import com.obvovik.lanling.feature.room.fragment.RoomOnlineUsersDialog

internal class RoomViewControllerInitBind15(
    private val controller: RoomViewController
) : (View) -> Unit {
    override fun invoke(view: View) {
        // When roomId is null the click does nothing.
        controller.roomId?.let {
            RoomOnlineUsersDialog.show(controller.activity.supportFragmentManager, it)
        }
    }
}
