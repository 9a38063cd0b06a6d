package com.obvovik.lanling.event.goddess

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** GODDESS_APPLY: the review status the application now has. */
class GoddessApplyEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    fun getReviewStatus(): String = jsonData.optString("reviewStatus")
}
