package app.chat.message.common

import app.chat.message.ChatMessageItem
import d.a.d.message.AppMessage

/** A received video (payload type 1005) in a one-to-one chat; AltMessageItem1005 is the sent one. */
open class MessageItem1005(message: AppMessage) : ChatMessageItem(message) {
    override fun getViewType(): Int = 1012
}
