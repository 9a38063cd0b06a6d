package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** Whether the caller may create a family; if not, whether the caller passed full verification, and why not. */
class FamilyCreatePermissionCheckEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val permitted: Boolean = jsonData.optBoolean("permitted")
    val fullVerified: Boolean = jsonData.optBoolean("fullVerified")
    val tip: String = jsonData.optString("tip")
}
