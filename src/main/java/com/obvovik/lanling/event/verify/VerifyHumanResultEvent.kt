package com.obvovik.lanling.event.verify

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The face verification's state (URL_VERIFY_HUMAN_RESULT) for VerifyHumanActivity. VerifyResultEvent
 * is the real-name verification's, which the room lists take whatever screen asked for it.
 */
class VerifyHumanResultEvent(request: Any, jsonData: JsonData) : BaseJsonEvent(request, jsonData) {
    val result: String = jsonData.optString("result")
}
