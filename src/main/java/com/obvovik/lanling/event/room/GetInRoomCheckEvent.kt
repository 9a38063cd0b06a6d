package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The server let the caller into room roomId (the answer of the in-room check), with the room's channel and its token. */
class GetInRoomCheckEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val roomId: String = jsonData.optString("roomId")
    val channelId: String = jsonData.optString("channelId")
    val token: String = jsonData.optString("token")
}
