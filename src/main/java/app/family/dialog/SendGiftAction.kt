package app.family.dialog

import android.content.Context
import com.tangyu.yutian.R
import com.obvovik.base.model.User
import com.obvovik.lanling.event.family.action.GiftActionClickEvent
import app.user.action.DialogAction

class SendGiftAction(context: Context, private val user: User?, private val chatId: String) : DialogAction(context) {

    override val title: CharSequence
        get() = mContext.getString(R.string.family_room_user_bottom_dialog_action_send_gift)

    /**
     * The user is passed on even when null; any null handling is left to the event's receivers.
     */
    override fun performAction() {
        GiftActionClickEvent(user, chatId).post()
    }

}
