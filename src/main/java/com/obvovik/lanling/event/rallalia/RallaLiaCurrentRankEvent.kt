package com.obvovik.lanling.event.rallalia

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer of VIDEO_MATCH_CURRENT_RANK_URL: the user's place in the match queue. */
class RallaLiaCurrentRankEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    fun getResult(): Int = jsonData.optInt("result")
}
