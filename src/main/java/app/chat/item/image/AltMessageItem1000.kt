package app.chat.item.image

import app.chat.message.common.MessageItem1000
import d.a.d.message.AppMessage

/** A text (payload type 1000) the signed-in user sent in a one-to-one chat: its sent row. */
class AltMessageItem1000(message: AppMessage) : MessageItem1000(message) {
    override fun getType(): Int = 1001
}
