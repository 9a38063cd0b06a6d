package com.obvovik.lanling.feature.room.model

import com.obvovik.lanling.event.room.RoomTagsEvent
import `in`.srain.cube.request.JsonData

/**
 * One room card of the voice-room list: the room, its owner's name, how many are in it, its tag and
 * whether a red packet waits there.
 */
class RoomItem(jsonData: JsonData) {
    val roomId: String = jsonData.optString("roomId")
    val roomName: String = jsonData.optString("roomName")
    val nickName: String = jsonData.optString("nickName")
    val showNumber: Int = jsonData.optInt("showNumber")
    val tag = RoomTagsEvent.RoomTag(jsonData.optJson("tag"))
    val showRedPacket: Boolean = jsonData.optBoolean("showRedPacket")
}
