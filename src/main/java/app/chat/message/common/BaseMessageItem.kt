package app.chat.message.common

import app.chat.message.ChatMessageItem
import app.data.user.UserInfoProvider
import com.obvovik.base.model.User
import d.a.d.message.AppMessage

/** A message row whose view type is its payload type (getType); user is its sender. */
abstract class BaseMessageItem(message: AppMessage) : ChatMessageItem(message) {
    val user: User = UserInfoProvider.getInstance().getUser(message.senderUid)

    abstract fun getType(): Int

    override fun getViewType(): Int = getType()
}
