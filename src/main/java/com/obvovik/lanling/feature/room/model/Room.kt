package com.obvovik.lanling.feature.room.model

import d.a.a.a.v0.voiceroom.member.MemberList
import `in`.srain.cube.request.JsonData

/**
 * A voice room as the server sends it on entry and on each change: its profile, the seats, the
 * owner's seat, the caller's own place in it and the members who are not on a seat.
 */
class Room(jsonData: JsonData) {
    var roomInfo = RoomInfo(jsonData.optJson("roomInfo"))
    var seatList: List<SeatInfo> = jsonData.optJson("seatList").toArrayList().map { SeatInfo(it) }
    var hasOwnerInfo = jsonData.has("ownerInfo")
    var ownerInfo = SeatInfo(jsonData.optJson("ownerInfo"))
    var selfInfo = SelfInfo(jsonData.optJson("selfInfo"))
    var downSeatInfo = MemberList(jsonData.optJson("downSeatInfo"))

    /** Takes every part of a newer state of the same room; another member's (from the channel) keeps one's own place. */
    fun update(room: Room) {
        roomInfo = room.roomInfo
        seatList = room.seatList
        hasOwnerInfo = room.hasOwnerInfo
        ownerInfo = room.ownerInfo
        if (room.selfInfo.user.isSelf) selfInfo = room.selfInfo
        downSeatInfo = room.downSeatInfo
    }
}
