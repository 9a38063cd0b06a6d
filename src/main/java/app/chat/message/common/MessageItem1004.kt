package app.chat.message.common

import d.a.d.message.AppMessage

/** A received message of type 1004 (payload type 1004) in a one-to-one chat; AltMessageItem1004 is the sent one. */
open class MessageItem1004(message: AppMessage) : BaseMessageItem(message) {
    override fun getType(): Int = 1010
}
