package app.chat.message.common

import app.chat.message.ChatMessageItem
import d.a.d.message.AppMessage

/** A received sticker picture (payload type 1007) in a one-to-one chat; AltMessageItem1007 is the sent one. */
open class MessageItem1007(message: AppMessage) : ChatMessageItem(message) {
    override fun getViewType(): Int = 1016
}
