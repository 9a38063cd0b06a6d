package app.chat.message.common

import d.a.d.message.AppMessage

/**
 * A received call record (payload type 1004: attrs type, callDuration, callParams) in a one-to-one
 * chat; AltMessageItem1004 is the sent one.
 */
open class MessageItem1004(message: AppMessage) : BaseMessageItem(message) {
    /** What the row shows: the call's length (attrs callDuration, seconds) or that it was not answered. */
    val callText: String = attrs.optInt("callDuration").let {
        if (it > 0) String.format("通话时长 %02d:%02d", it / 60, it % 60) else "未接通"
    }

    override fun getType(): Int = 1010
}
