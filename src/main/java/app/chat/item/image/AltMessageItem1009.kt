package app.chat.item.image

import app.chat.message.common.MessageItem1009
import d.a.d.message.AppMessage

/** A game invitation (payload type 1009) the signed-in user sent in a one-to-one chat: its sent row. */
class AltMessageItem1009(message: AppMessage) : MessageItem1009(message) {
    override fun getType(): Int = 1019
}
