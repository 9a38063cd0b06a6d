package app.chat.message.common

import app.base.user.UserData
import app.chat.message.ChatMessageItem
import d.a.d.message.AppMessage

/** A message of payload type 10111: the sent row (1025) when the signed-in user sent it, else 1026. */
class MessageItem10111(message: AppMessage) : ChatMessageItem(message) {
    override fun getViewType(): Int = if (UserData.isCurrentUser(message.senderUid)) 1025 else 1026
}
