package com.obvovik.lanling.event.graborder

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to refusing a dispatched order: shouldGoSetting when the user is offered the dispatch setting. */
class GrabOrderRejectEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val shouldGoSetting = jsonData.optBoolean("shouldGoSetting")
}
