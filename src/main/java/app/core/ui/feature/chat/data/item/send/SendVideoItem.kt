package app.core.ui.feature.chat.data.item.send

import app.core.ui.feature.chat.data.item.receive.ReceiveVideoItem
import d.a.d.message.AppMessage

/** A video (payload type 1005) the signed-in user sent in a one-to-one chat: its sent row. */
class SendVideoItem(message: AppMessage) : ReceiveVideoItem(message) {
    override fun getType(): Int = 1011
}
