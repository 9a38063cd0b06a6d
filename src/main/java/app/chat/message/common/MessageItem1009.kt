package app.chat.message.common

import app.chat.message.ChatMessageItem
import d.a.d.message.AppMessage

/** A received game invitation (payload type 1009) in a one-to-one chat; AltMessageItem1009 is the sent one. */
open class MessageItem1009(message: AppMessage) : ChatMessageItem(message) {
    override fun getViewType(): Int = 1018
}
