package app.chat.item.image

import app.chat.message.common.MessageItem1001
import d.a.d.message.AppMessage

/** A image (payload type 1001) the signed-in user sent in a one-to-one chat: its sent row. */
class AltMessageItem1001(message: AppMessage) : MessageItem1001(message) {
    override fun getType(): Int = 1003
}
