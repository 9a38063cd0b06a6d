/*
 * Dialog listener whose primary button asks the controller's auction view model to apply the
 * BOOTH_ABILITIES_AUCTION booth ability to the current room.
 */
package app.room.event2

import com.obvovik.lanling.feature.room.controller.RoomViewController
import com.obvovik.lanling.feature.room.viewmodel.AuctionRoomInfoViewModel
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

class AuctionAbilitiesDialogListener(
  private val controller: RoomViewController
) : LanLingNormalDialog.DialogActionListenerAdapter() {

  /**
   * Left empty, so the secondary button sends no request.
   */
  override fun onSecondaryClick() {
  }

  override fun onPrimaryClick() {
    val model: AuctionRoomInfoViewModel = controller.auctionViewModel
    model.applyBoothAbility(controller.roomId, "BOOTH_ABILITIES_AUCTION")
  }
}
