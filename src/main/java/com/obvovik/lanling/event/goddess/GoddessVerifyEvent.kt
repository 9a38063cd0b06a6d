package com.obvovik.lanling.event.goddess

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** GODDESS_VERIFY: whether the caller is a goddess. */
class GoddessVerifyEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val verified: Boolean = jsonData.optBoolean("verified")
}
