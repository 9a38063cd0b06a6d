package com.obvovik.lanling.event.live

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer of LIVE_CHANGE_TAG(_URL): whether the room's tag changed, and the server's word if not. */
class ChangeLiveTag(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val result: Boolean = jsonData.optBoolean("result")
    val msg: String = jsonData.optString("msg")
}
