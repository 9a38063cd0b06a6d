package app.chat.message.common

import app.chat.message.ChatMessageItem
import d.a.d.message.AppMessage

/** A received gift (payload type 1003) in a one-to-one chat; AltMessageItem1003 is the sent one. */
open class MessageItem1003(message: AppMessage) : ChatMessageItem(message) {
    override fun getViewType(): Int = 1008
}
