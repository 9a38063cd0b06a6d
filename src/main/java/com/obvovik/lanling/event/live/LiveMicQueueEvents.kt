package com.obvovik.lanling.event.live

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/** The answer of LIVE_MIC_QUEUE: who waits for the mic, and the caller's own place (ordinary, waitQueue, liveAttach). */
class LiveRoomMicQueueEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val queueList: List<User> = jsonData.optJson("list").toArrayList().map { User.fromJson(it) }
    val liveStatus: String = jsonData.optString("liveStatus")
}

/** The answer of LIVE_ACTION_MIC_QUEUE (the caller joins or leaves the queue), and the server's word if refused. */
class LiveActionMicQueue(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val result: Boolean = jsonData.optBoolean("result")
    val msg: String = jsonData.optString("msg")
}

/** The answer of LIVE_ANCHOR_AGREE_USER_ATTACH for userId, the queue's row at position when tapped. */
class LiveAnchorAgreeUserAttach(requestTag: Any?, jsonData: JsonData, val position: Int, val userId: String) : BaseJsonEvent(requestTag, jsonData) {
    val result: Boolean = jsonData.optBoolean("result")
    val msg: String = jsonData.optString("msg")
}

/** A page of LIVE_INVITE_LIST: the users the anchor may invite, and whether more pages follow. */
class LiveRoomInviteListEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val userList: List<InviteUser> = jsonData.optJson("list").toArrayList().map { InviteUser(User.fromJson(it), it.optString("inviteStatus")) }
    val hasNext: Boolean = jsonData.optBoolean("hasNext")

    /** A row: the user, and "enable" once invited. */
    class InviteUser(val user: User, var inviteStatus: String)
}

/** The answer of LIVE_INVITE_USER_ATTACH for userId, the invite list's row at position when tapped. */
class LiveInviteUserLiveAttach(requestTag: Any?, jsonData: JsonData, val position: Int, val userId: String) : BaseJsonEvent(requestTag, jsonData) {
    val result: Boolean = jsonData.optBoolean("result")
    val msg: String = jsonData.optString("msg")
}
