package app.chat.message.common

import d.a.d.message.AppMessage

/** A received message of type 10007 (payload type 10007) in a one-to-one chat; AltMessageItem10007 is the sent one. */
open class MessageItem10007(message: AppMessage) : BaseMessageItem(message) {
    override fun getType(): Int = 1022
}
