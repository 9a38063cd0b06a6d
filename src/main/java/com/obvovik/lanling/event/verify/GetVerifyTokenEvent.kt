/*
 * Reads the verifyToken and ticketId strings from a verification token response, with no
 * validation and no side effects.
 */
package com.obvovik.lanling.event.verify

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class GetVerifyTokenEvent(request: Any, jsonData: JsonData) : BaseJsonEvent(request, jsonData) {
    val verifyToken: String
    val ticketId:String

    init {
        verifyToken = jsonData.optString("verifyToken")
        ticketId = jsonData.optString("ticketId")
    }
}
