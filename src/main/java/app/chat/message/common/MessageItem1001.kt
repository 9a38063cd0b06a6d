package app.chat.message.common

import app.chat.message.ChatMessageItem
import d.a.d.message.AppMessage

/** A received image (payload type 1001) in a one-to-one chat; AltMessageItem1001 is the sent one. */
open class MessageItem1001(message: AppMessage) : ChatMessageItem(message) {
    override fun getViewType(): Int = 1004
}
