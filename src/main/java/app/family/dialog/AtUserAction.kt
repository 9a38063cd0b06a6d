/*
 * A dialog action that posts a ChatUserAtEvent for the chosen user and takes its title from a
 * string resource.
 */
package app.family.dialog

import android.content.Context
import com.tangyu.yutian.R
import com.obvovik.base.model.User
import com.obvovik.lanling.event.chat.ChatUserAtEvent
import app.user.action.DialogAction

/**
 * @ TA
 */
class AtUserAction(context: Context, private val user: User?, private val chatId: String) : DialogAction(context) {

    override fun getTitle(): CharSequence = context.getString(R.string.family_room_user_bottom_dialog_action_at)

    override fun performAction() {
        // A null user posts no event.
        user ?: return

        ChatUserAtEvent(user, true).post()
    }
}
