package app.chat.message.common

import app.chat.message.ChatMessageItem
import d.a.d.message.AppMessage

/** A received message of type 1004 (payload type 1004) in a one-to-one chat; AltMessageItem1004 is the sent one. */
open class MessageItem1004(message: AppMessage) : ChatMessageItem(message) {
    override fun getViewType(): Int = 1010
}
