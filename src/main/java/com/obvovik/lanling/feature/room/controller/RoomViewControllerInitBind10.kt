/*
 * Click handler that opens the LuckYou dialog for the controller's current room, passing the fixed
 * source "voiceRoom".
 */
package com.obvovik.lanling.feature.room.controller

import android.view.View
import com.obvovik.lanling.feature.family.luckyou.fragment.LuckYouDialogFragment

internal class RoomViewControllerInitBind10(
    private val controller: RoomViewController
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A new fragment is created on every click and shown under LuckYouDialogFragment.TAG.
        LuckYouDialogFragment.newInstance("voiceRoom", controller.roomId)
            .showDialog(
                controller.activity.supportFragmentManager,
                LuckYouDialogFragment.TAG
            )
    }
}
