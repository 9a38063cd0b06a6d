package app.chat.message.common

import d.a.d.message.AppMessage

/** A received message of type 1006 (payload type 1006) in a one-to-one chat; AltMessageItem1006 is the sent one. */
open class MessageItem1006(message: AppMessage) : BaseMessageItem(message) {
    override fun getType(): Int = 1014
}
