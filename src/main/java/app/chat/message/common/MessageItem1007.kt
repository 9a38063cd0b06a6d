package app.chat.message.common

import d.a.d.message.AppMessage

/** A received sticker picture (payload type 1007) in a one-to-one chat; AltMessageItem1007 is the sent one. */
open class MessageItem1007(message: AppMessage) : BaseMessageItem(message) {
    override fun getType(): Int = 1016
}
