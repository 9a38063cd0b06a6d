package app.chat.item.image

import app.chat.message.common.MessageItem1010
import d.a.d.message.AppMessage

/** A red packet (payload type 1010) the signed-in user sent in a one-to-one chat: its sent row. */
class AltMessageItem1010(message: AppMessage) : MessageItem1010(message) {
    override fun getType(): Int = 1023
}
