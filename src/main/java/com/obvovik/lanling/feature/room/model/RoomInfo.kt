package com.obvovik.lanling.feature.room.model

import `in`.srain.cube.request.JsonData

/**
 * A voice room's profile as the server sends it. micMode is MIC_MODE_QUEUE or MIC_MODE_FREEDOM,
 * showStatus SECRET_ROOM or GENERAL_ROOM, roomGame the type of a RoomModel.
 */
class RoomInfo(json: JsonData) {
    val roomId: String = json.optString("roomId")
    val icon: String = json.optString("icon")
    val name: String = json.optString("name")
    val announcement: String = json.optString("announcement")
    val micMode: String? = json.optString("micMode", null)
    val showStatus: String? = json.optString("showStatus", null)
    val tag: String = json.optString("tag")
    val roomGame: String = json.optString("roomGame")
    /** The RTC channel the room's voices go over. */
    val channelId: String = json.optString("channelId")
    /** How many wait in the queue for a seat. */
    val waitNumber: Int = json.optInt("waitNumber")
}
