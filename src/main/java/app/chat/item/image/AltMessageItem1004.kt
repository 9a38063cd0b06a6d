package app.chat.item.image

import app.chat.message.common.MessageItem1004
import d.a.d.message.AppMessage

/** A message of type 1004 (payload type 1004) the signed-in user sent in a one-to-one chat: its sent row. */
class AltMessageItem1004(message: AppMessage) : MessageItem1004(message) {
    override fun getType(): Int = 1009
}
