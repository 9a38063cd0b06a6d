package app.chat.message.common

import app.base.user.UserData
import d.a.d.message.AppMessage

/** A message of payload type 10111: the sent row (1025) when the signed-in user sent it, else 1026. */
class MessageItem10111(message: AppMessage) : BaseMessageItem(message) {
    override fun getType(): Int = if (UserData.isCurrentUser(message.senderUid)) 1025 else 1026
}
