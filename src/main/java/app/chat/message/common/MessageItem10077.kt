package app.chat.message.common

import app.chat.message.ChatMessageItem
import d.a.d.message.AppMessage

/** A received shared room (payload type 10077) in a one-to-one chat; AltMessageItem10077 is the sent one. */
open class MessageItem10077(message: AppMessage) : ChatMessageItem(message) {
    override fun getViewType(): Int = 1024
}
