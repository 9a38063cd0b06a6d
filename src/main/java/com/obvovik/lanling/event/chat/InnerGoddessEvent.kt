package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The server's answer whether the chat shows the new-message notice; a result of 0 shows none. */
class InnerGoddessEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val result: Int = jsonData.optInt("result")
}
