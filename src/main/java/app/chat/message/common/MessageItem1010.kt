package app.chat.message.common

import d.a.d.message.AppMessage

/**
 * A received red packet (payload type 1010) in a one-to-one chat; AltMessageItem1010 is the sent
 * one. Its attrs are those MessageSender writes: title, red_packet_id, red_packet_type.
 */
open class MessageItem1010(message: AppMessage) : BaseMessageItem(message) {
    val title: String = attrs.optString("title")
    val redPacketId: String = attrs.optString("red_packet_id")
    val type: String = attrs.optString("red_packet_type")

    override fun getType(): Int = 1020
}
