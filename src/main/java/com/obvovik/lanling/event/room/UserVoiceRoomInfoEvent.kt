package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * Whether a user is in a voice room now, and which: roomId is empty when not; liveRoom is the live
 * room the user is live in, as the live list gives it (liveId 0 when none).
 */
class UserVoiceRoomInfoEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val uid: String = jsonData.optString("userId")
    val roomId: String = jsonData.optString("roomId")
    val inRoom: Boolean get() = roomId.isNotEmpty()
    val liveRoom: JsonData = jsonData.optJson("liveRoom")
}
