/*
 * Answers a set-seat request from a dialog. The secondary button reports rejection and the primary
 * button reports confirmation, each as a JSON request for the current room tagged with the
 * controller's requestTag.
 */
package app.room.event2

import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.ConfirmSetSeatEvent
import com.obvovik.lanling.feature.room.controller.RoomViewController
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import app.font.ApiUrls

class SetSeatDialogListener(
  private val controller: RoomViewController
) : LanLingNormalDialog.DialogActionListenerAdapter() {

  override fun onSecondaryClick() {
    // The rejection request uses NoReceiverJsonEvent as its response type, while confirmation uses
    // ConfirmSetSeatEvent.
    JsonEventRequest(controller.requestTag, NoReceiverJsonEvent::class.java).apply {
      requestData.setRequestUrl(ApiUrls.REJECT_SET_SEAT)
      requestData.addQueryData("roomId", controller.roomId)
    }.enqueue()
  }

  override fun onPrimaryClick() {
    JsonEventRequest(controller.requestTag, ConfirmSetSeatEvent::class.java).apply {
      requestData.setRequestUrl(ApiUrls.CONFIRM_SET_SEAT)
      requestData.addQueryData("roomId", controller.roomId)
    }.enqueue()
  }
}
