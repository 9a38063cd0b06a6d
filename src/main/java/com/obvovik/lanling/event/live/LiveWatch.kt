package com.obvovik.lanling.event.live

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData
import java.io.Serializable

/** Whether a viewer may watch a live room (result) and it is still on (play); liveInfo.tag public or private, url the private room's picture. */
class LiveCanJoin {
    var result: Boolean? = null
    var play: Boolean? = null
    var message: String? = null
    var url: String? = null
    var liveInfo: LiveCanJoinInfo? = null
}

class LiveCanJoinInfo {
    var liveId: Long? = null
    var tag: String? = null
}

/** An invitation to the mic, as the room's inviteUser / systemInviteUser / hugInviteUser attribute gives it. */
class InviteUserInfo : Serializable {
    var userId: Long = 0
    var liveId: Long? = null
    var user: User? = null
}

/** The room's anchor and watch count, as the top bar shows them. */
class LiveOnlineInfo(val online: Int, val name: String?, val avatar: String?)

/** The viewer went up on a seat (true) or back to watching the stream (false). */
class LiveAudienceSeatStatus(val inSeat: Boolean) : BaseEvent()

/** The room's state for the audience screen (RoomState's state): the bars hide unless NORMAL. */
class RoomErrorEvent(val liveErrorType: String) : BaseEvent()

enum class RoomState(val state: String) { NORMAL("normal"), EXCLUSIVE("exclusive"), CLOSE("close") }

/** The seats as the room's seatStatus attribute gives them. */
class LiveRoomSeatStatusMessageEvent(val seats: List<Seat>) : BaseEvent()

/** The server's answer to refusing a mic invitation. */
class LiveInviteUserRefuseAttach(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)

/** Asks the audience screen to point a male viewer of an official room at the bottom bar's mask switch, once. */
class ShowMaskCoverGuideEvent : BaseEvent()
