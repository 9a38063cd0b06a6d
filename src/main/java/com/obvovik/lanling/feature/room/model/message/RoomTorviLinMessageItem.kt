package com.obvovik.lanling.feature.room.model.message

/** A room message that carries a red packet: its id, and whether this user has opened it. */
interface RoomTorviLinMessageItem {
    val redPacketId: String
    var isOpened: Boolean
}
