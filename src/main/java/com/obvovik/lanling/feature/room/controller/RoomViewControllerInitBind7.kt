/*
 * Click handler for the seat action. It chooses between requesting a seat at once and opening the
 * mic queue dialog.
 */
package com.obvovik.lanling.feature.room.controller

import android.view.View
import com.obvovik.lanling.feature.room.fragment.RoomMicQueueDialog

internal class RoomViewControllerInitBind7(
    private val controller: RoomViewController
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Returns without doing anything until the controller holds a room.
        val room = controller.room ?: return
        // Branch order matters. Free-mic mode requests a seat for every user. Otherwise a "member"
        // whose position is "ordinary" requests directly, and every other case opens
        // RoomMicQueueDialog. For example, role "member" with position "ordinary" calls
        // requestSeat(roomId, true, null).
        when {
            room.roomInfo.micMode == "MIC_MODE_FREEDOM" -> controller.requestSeat(
                controller.roomId,
                true,
                null
            )
            room.selfInfo.role == "member" -> when (room.selfInfo.position) {
                "ordinary" -> controller.requestSeat(controller.roomId, true, null)
                else -> RoomMicQueueDialog.show(
                    controller.activity.supportFragmentManager,
                    controller.roomId
                )
            }
            else -> RoomMicQueueDialog.show(controller.activity.supportFragmentManager, controller.roomId)
        }
    }
}
