/*
 * Turns an action name into the DialogAction that carries it out against this room. Every action
 * built here gets roomId, and most also get the request tag and the target user's uid. Names not
 * listed here fall back to AbstractActionFactory.
 */
package app.room.event2

import android.content.Context
import app.room.action.CustomAction
import app.room.action.DownSeatAction
import app.room.action.InviteAuctionAction
import app.room.action.InviteSeatAction
import app.room.action.KickOutAuctionAction
import app.room.action.KickOutRoomAction
import app.family.dialog.KickOutSeatAction
import app.family.dialog.SendGiftAction
import app.room.action.VoiceOperateAction
import app.user.action.DialogAction
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.user.options.AbstractActionFactory

class RoomActionFactory(
  requestTag: Any, from: String, context: Context, user: User, private val roomId: String
) : AbstractActionFactory(requestTag, from, context, user) {

  /**
   * enable and disable share VoiceOperateAction and differ only in the OperateVoiceTypeEnum value.
   * setAdministrator and cancelAdministrator both build CustomAction and differ only in the action
   * string passed through.
   */
  override fun createAction(action: String): DialogAction {
    return when (action) {
      "enable" -> {
        VoiceOperateAction(
          requestTag, context, roomId, user.uid, OperateVoiceTypeEnum.ENABLE
        )
      }
      "disable" -> {
        VoiceOperateAction(
          requestTag, context, roomId, user.uid, OperateVoiceTypeEnum.DISABLE
        )
      }
      "kickOutSeat" -> KickOutSeatAction(requestTag, context, roomId, user.uid)
      "kickOutRoom" -> KickOutRoomAction(requestTag, context, roomId, user.uid)
      "setAdministrator" -> CustomAction(requestTag, context, roomId, user.uid, action)
      "cancelAdministrator" -> CustomAction(requestTag, context, roomId, user.uid, action)
      "sendGift" -> SendGiftAction(context, user, roomId)
      "downSeat" -> DownSeatAction(context, roomId)
      "inviteSeat" -> InviteSeatAction(requestTag, context, roomId, user.uid)
      "inviteAuction" -> InviteAuctionAction(requestTag, context, roomId, user.uid)
      "kickOutAuction" -> KickOutAuctionAction(requestTag, context, roomId, user.uid)
      else -> super.createAction(action)
    }
  }
}
