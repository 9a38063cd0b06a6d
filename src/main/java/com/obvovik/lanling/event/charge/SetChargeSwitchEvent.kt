package com.obvovik.lanling.event.charge

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The charge switches after one was set: whether voice and video calls are taken. */
class SetChargeSwitchEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val videoCallEnable: Boolean = jsonData.optBoolean("videoCallEnable")
    val voiceCallEnable: Boolean = jsonData.optBoolean("voiceCallEnable")
}
