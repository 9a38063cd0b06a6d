package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** How many "@all" mentions the family owner has left today. */
class FamilyAtUserNumberEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val remainNum: Int = jsonData.optInt("remainNum")
}
