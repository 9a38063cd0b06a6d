package com.obvovik.lanling.event.graborder

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to taking a dispatched order: success when the order is the user's (else another took it first). */
class GrabOrderTakeEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val success = jsonData.optBoolean("success")
}
