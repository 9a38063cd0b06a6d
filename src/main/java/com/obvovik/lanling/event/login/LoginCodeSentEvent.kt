package com.obvovik.lanling.event.login

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to a login code request: the code is on its way to `cellphone`. */
class LoginCodeSentEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val cellphone: String = jsonData.optString("cellphone")
}
