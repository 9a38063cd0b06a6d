package app.live.room.ui

import android.content.Context
import app.family.dialog.SendGiftAction
import app.user.action.DialogAction
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.user.options.AbstractActionFactory

/**
 * The actions of a user's card in a live room: the anchor hugs him up to or down from a seat, a gift
 * goes to the room's gift panel, the rest are the card's own.
 */
class LiveUserCardRequest(
    requestTag: Any, from: String, context: Context, user: User,
    private val liveId: String, chatRoomId: String, roomType: String?
) : AbstractActionFactory(requestTag, from, context, user) {

    override fun createAction(action: String): DialogAction? = when (action) {
        "inviteSeat", "kickOutSeat" -> SeatActionItem(requestTag, context, liveId, user.uid, action)
        "sendGift" -> SendGiftAction(context, user, liveId)
        else -> super.createAction(action)
    }
}
