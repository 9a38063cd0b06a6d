package app.chat.message.common

import app.chat.message.ChatMessageItem
import d.a.d.message.AppMessage

/** A received message of type 10007 (payload type 10007) in a one-to-one chat; AltMessageItem10007 is the sent one. */
open class MessageItem10007(message: AppMessage) : ChatMessageItem(message) {
    override fun getViewType(): Int = 1022
}
