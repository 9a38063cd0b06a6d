package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The red packet a newcomer to the family gets on joining: its title and coins. */
class CheckFamilyJoinRedPacketEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val title: String = jsonData.optString("title")
    val coin: Int = jsonData.optInt("coin")
}
