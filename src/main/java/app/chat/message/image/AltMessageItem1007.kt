package app.chat.message.image

import app.chat.message.common.MessageItem1007
import d.a.d.message.AppMessage

/** A sticker picture (payload type 1007) the signed-in user sent in a one-to-one chat: its sent row. */
class AltMessageItem1007(message: AppMessage) : MessageItem1007(message) {
    override fun getType(): Int = 1015
}
