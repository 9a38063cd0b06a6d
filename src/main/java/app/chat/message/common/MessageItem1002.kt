package app.chat.message.common

import d.a.d.message.AppMessage

/**
 * A received voice clip (payload type 1002) in a one-to-one chat; AltMessageItem1002 is the sent
 * one. showTip: the clip carries a tip (attrs "showTip"); tipShown is set once it has been shown.
 */
open class MessageItem1002(message: AppMessage) : BaseMessageItem(message) {
    val showTip: Boolean = attrs.optBoolean("showTip")
    var tipShown = false
    /** The clip's length as its row shows it (payload duration, seconds). */
    val durationText: String = "${message.payload.duration}\u2033"

    override fun getType(): Int = 1006
}
