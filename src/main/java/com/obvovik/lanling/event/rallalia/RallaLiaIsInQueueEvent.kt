package com.obvovik.lanling.event.rallalia

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer of VIDEO_MATCH_IS_IN_QUEUE_URL: whether the user still waits in the match queue. */
class RallaLiaIsInQueueEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    fun isInQueue(): Boolean = jsonData.optBoolean("result")
}
