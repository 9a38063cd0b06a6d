package com.obvovik.lanling.event.moment

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The author uid of a moment was greeted from a moment card. */
class MomentSollatixEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val uid: String = jsonData.optString("uid")
}
