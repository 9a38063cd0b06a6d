/*
 * Click handler for the room's more-actions menu, which appears only when a SelfInfo is available.
 * Owners get three items: exit, settings and minimize. Every other role gets only exit and
 * minimize. Each choice calls the matching controller method and then dismisses the dialog.
 */
package com.obvovik.lanling.feature.room.controller

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.room.model.SelfInfo

internal class RoomViewControllerInitBind4(
    private val controller: RoomViewController
) : (View) -> Unit {
    override fun invoke(view: View) {
        (a_2.a(view) as SelfInfo?)?.let {
            // The check compares against the exact string "owner". Any other role value falls
            // through to the two-item list.
            if (it.role == "owner") {
                AlertDialog.Builder(controller.activity)
                    .setItems(
                        arrayOf(
                            controller.activity.getString(R.string.room_more_action_exit_room),
                            controller.activity.getString(R.string.room_more_action_setting),
                            controller.activity.getString(R.string.room_more_action_mininume)
                        )
                    ) { dialog, which ->
                        if (which == 0) {
                            // The which indices follow the order of the strings in the array
                            // above. Reordering the strings means changing these checks as well.
                            controller.exitRoom()
                            dialog.dismiss()
                        }

                        if (which == 1) {
                            controller.openRoomSetting()
                            dialog.dismiss()
                        }

                        if (which == 2) {
                            controller.minimize()
                            dialog.dismiss()
                        }
                    }
                    .show()
            } else {
                // In this shorter list, index 1 is minimize rather than settings. The same index
                // therefore does different things in the two branches.
                AlertDialog.Builder(controller.activity)
                    .setItems(
                        arrayOf(
                            controller.activity.getString(R.string.room_more_action_exit_room),
                            controller.activity.getString(R.string.room_more_action_mininume)
                        )
                    ) { dialog, which ->
                        if (which == 0) {
                            // Exit is index 0 here as in the owner list, so both lists keep exit
                            // in the first position.
                            controller.exitRoom()
                            dialog.dismiss()
                        }

                        if (which == 1) {
                            controller.minimize()
                            dialog.dismiss()
                        }
                    }
                    .show()
            }
        }
    }
}
