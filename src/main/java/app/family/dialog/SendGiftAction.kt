/*
 * Posts a GiftActionClickEvent for the chosen user in this chat when the send-gift entry is
 * performed.
 */
package app.family.dialog

import android.content.Context
import com.tangyu.yutian.R
import com.obvovik.base.model.User
import com.obvovik.lanling.event.room.action.GiftActionClickEvent
import app.user.action.DialogAction

class SendGiftAction(context: Context, private val user: User?, private val chatId: String) : DialogAction(context) {

    override fun getTitle(): CharSequence = context.getString(R.string.family_room_user_bottom_dialog_action_send_gift)

    /**
     * A null user posts nothing: the gift dialog needs its receiver.
     */
    override fun performAction() {
        // The return comes before construction, so a null user builds no event.
        GiftActionClickEvent(chatId, user ?: return).post()
    }

}
