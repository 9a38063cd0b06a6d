package com.obvovik.lanling.event.live

/** The answer of LIVE_OPEN: the anchor's live room now open, its chat room and where it pushes its stream. */
class LiveOpenInfo {
    var liveId: Int? = null
    var title: String? = null
    var type: String? = null
    var imRoomId: String? = null
    var pushUrl: String? = null
    var userInfo: OpenUserInfo? = null

    class OpenUserInfo {
        var freeUpSeatCount: String? = null
        var maskedStatus: Boolean? = null
    }
}
