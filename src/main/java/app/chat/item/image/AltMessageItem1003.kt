package app.chat.item.image

import app.chat.message.common.MessageItem1003
import d.a.d.message.AppMessage

/** A gift (payload type 1003) the signed-in user sent in a one-to-one chat: its sent row. */
class AltMessageItem1003(message: AppMessage) : MessageItem1003(message) {
    override fun getType(): Int = 1017
}
