package com.obvovik.lanling.event.videocall

import app.videocall.evaluate.item.EvaluationItem
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The reasons a rating may give: those of a low rating and those of a good one. */
class VideoCallEvaluateChoiceEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val badEvaluationList: List<EvaluationItem> = reasons(jsonData.optJson("badEvaluationList"))
    val niceEvaluationList: List<EvaluationItem> = reasons(jsonData.optJson("niceEvaluationList"))

    private fun reasons(list: JsonData): List<EvaluationItem> = (0 until list.length()).map { EvaluationItem(list.optString(it)) }
}
