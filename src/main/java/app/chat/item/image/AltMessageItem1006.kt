package app.chat.item.image

import app.chat.message.common.MessageItem1006
import d.a.d.message.AppMessage

/** A message of type 1006 (payload type 1006) the signed-in user sent in a one-to-one chat: its sent row. */
class AltMessageItem1006(message: AppMessage) : MessageItem1006(message) {
    override fun getType(): Int = 1013
}
