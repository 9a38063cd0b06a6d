package com.obvovik.lanling.event.live

/** A seat of a blind-date room (boothIndex 0 the anchor, 1 left, 2 right): who holds it and "enable" or not. */
class Seat {
    var boothIndex: Int = 0
    var id: Long? = null
    var status: String? = null
}

/** The user on a seat, as the room's seatUserInfo attribute gives it. */
class SeatUserInfo {
    var boothIndex: Int = 0
    var id: Long? = null
    var nickName: String? = null
    var avatar: String? = null
}

/** A seat's mic state, as the room's seatInfo attribute gives it. */
class MuteInfo {
    var boothIndex: Int = 0
    var mute: Boolean = false
}

/** When the user on the left seat went up (seconds), for the seat timer. */
class AttachTimer {
    var timestamp: Long = 0
}

/** A user's place in the mic-up queue (waitQueue, liveAttach). */
class WaitUserStatus {
    var userId: Long? = null
    var liveStatus: String? = null
}

/** A room's tag changed (ROOM_TAG_PUBLIC, ROOM_TAG_PRIVACY), with the private room's background. */
class LiveChangeInfo {
    var liveId: String = ""
    var tag: String? = null
    var url: String? = null
}

/** The users who stay on the seats of a room. */
class AttachUser {
    var liveId: String = ""
    var attachUser: List<Long> = emptyList()
}
