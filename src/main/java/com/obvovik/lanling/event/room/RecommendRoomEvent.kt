package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/**
 * A room the server recommends: its host ("user"), a line about the host, a line about the room,
 * and how many seconds the invitation stays open.
 */
class RecommendRoomEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val userDesc: String = jsonData.optString("userDesc")
    val desc: String = jsonData.optString("desc")
    val maxCountDownSeconds: Int = jsonData.optInt("maxCountDownSeconds")
}
