package app.chat.message.common

import app.chat.message.ChatMessageItem
import d.a.d.message.AppMessage

/** A received message of type 1006 (payload type 1006) in a one-to-one chat; AltMessageItem1006 is the sent one. */
open class MessageItem1006(message: AppMessage) : ChatMessageItem(message) {
    override fun getViewType(): Int = 1014
}
