package app.chat.message.common

import d.a.d.message.AppMessage

/** A received shared room (payload type 10077) in a one-to-one chat; AltMessageItem10077 is the sent one. */
open class MessageItem10077(message: AppMessage) : BaseMessageItem(message) {
    val roomId: String = attrs.optString("roomId")
    val roomIcon: String = attrs.optString("roomIcon")
    val roomTitle: String = attrs.optString("roomTitle")

    /** Where the room is entered from, handed to RoomData.enterRoom. */
    val enterParam: String = "chat_share"

    /** The sent row's (ShareRoomHolder's) names for roomIcon and for what it hands RoomData.enterRoom. */
    val coverUrl: String get() = roomIcon
    val roomPassword: String get() = enterParam

    override fun getType(): Int = 1024
}
