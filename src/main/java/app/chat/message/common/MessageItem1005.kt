package app.chat.message.common

import d.a.d.message.AppMessage

/** A received video (payload type 1005) in a one-to-one chat; AltMessageItem1005 is the sent one. */
open class MessageItem1005(message: AppMessage) : BaseMessageItem(message) {
    override fun getType(): Int = 1012
}
