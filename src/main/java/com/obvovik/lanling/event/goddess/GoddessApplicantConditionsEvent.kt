package com.obvovik.lanling.event.goddess

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** goddessApplicantConditions: whether the applicant passed verification, her video calls against the task's number, and her review. */
class GoddessApplicantConditionsEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val verified: Boolean = jsonData.optBoolean("verified")
    val videoCallNum: Int = jsonData.optInt("videoCallNum")
    val videoCallTaskNum: Int = jsonData.optInt("videoCallTaskNum")

    fun getReviewStatus(): String = jsonData.optString("reviewStatus")
}
