package app.chat.message.common

import d.a.d.message.AppMessage

/** A received gift (payload type 1003) in a one-to-one chat; AltMessageItem1003 is the sent one. */
open class MessageItem1003(message: AppMessage) : BaseMessageItem(message) {
    val giftIcon: String = attrs.optString("giftIcon")
    val giftTitle: String = attrs.optString("giftTitle")
    val giftName: String = attrs.optString("giftName")
    val giftCount: Int = attrs.optInt("giftCount")

    override fun getType(): Int = 1008
}
