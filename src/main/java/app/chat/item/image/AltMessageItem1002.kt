package app.chat.item.image

import app.chat.message.common.MessageItem1002
import d.a.d.message.AppMessage

/** A voice clip (payload type 1002) the signed-in user sent in a one-to-one chat: its sent row. */
class AltMessageItem1002(message: AppMessage) : MessageItem1002(message) {
    override fun getType(): Int = 1005
}
