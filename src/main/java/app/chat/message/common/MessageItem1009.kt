package app.chat.message.common

import d.a.d.message.AppMessage

/** A received game invitation (payload type 1009) in a one-to-one chat; AltMessageItem1009 is the sent one. */
open class MessageItem1009(message: AppMessage) : BaseMessageItem(message) {
    override fun getType(): Int = 1018
}
