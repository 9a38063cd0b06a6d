package com.obvovik.lanling.event.live

/** A live room as the room's bars show it: the room and its anchor, and the viewer's own state in it. */
class LiveRoomInfo {
    var liveInfo: LiveInfo? = null
    var userInfo: LiveOpenInfo.OpenUserInfo? = null
}

class LiveInfo {
    var liveId: Int? = null
    var ownerId: Int? = null
    var name: String? = null
    var coverUrl: String? = null
    var online: Int = 0
}
