package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.room.model.Room
import `in`.srain.cube.request.JsonData

/**
 * A voice room's whole state as entering or refreshing it answers, with the caller's daily mission in
 * it: its status ("default" while it runs), its text and the seconds until it can be claimed.
 */
class RoomEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val room = Room(jsonData.optJson("room"))
    val dailyMissionStatus: String = jsonData.optString("dailyMissionStatus")
    val dailyMissionDesc: String = jsonData.optString("dailyMissionDesc")
    val dailyMissionTearDown: Int = jsonData.optInt("dailyMissionTearDown")
}
