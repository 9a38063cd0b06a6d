package app.chat.item.image

import app.chat.message.common.MessageItem1005
import d.a.d.message.AppMessage

/** A video (payload type 1005) the signed-in user sent in a one-to-one chat: its sent row. */
class AltMessageItem1005(message: AppMessage) : MessageItem1005(message) {
    override fun getType(): Int = 1011
}
