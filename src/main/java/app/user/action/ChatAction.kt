/*
 * Menu action that opens a chat with the given user through the router, passing fromType and an
 * empty string as the middle argument.
 */
package app.user.action

import android.content.Context
import com.tangyu.yutian.R
import com.obvovik.base.model.User
import com.obvovik.lanling.router.Router

class ChatAction(context: Context, val user: User, val fromType: String) : DialogAction(context) {
    override fun getTitle() = context.getString(R.string.family_room_user_bottom_dialog_action_chat)

    override fun performAction() {
        Router.getInstance().openChat(user.uid, "", fromType)
    }
}
