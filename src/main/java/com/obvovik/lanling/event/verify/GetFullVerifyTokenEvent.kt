/*
 * Reads the verifyToken and ticketId strings from a full-verification token response, parsing them
 * exactly as GetVerifyTokenEvent does.
 */
package com.obvovik.lanling.event.verify

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class GetFullVerifyTokenEvent(request: Any, jsonData: JsonData) : BaseJsonEvent(request, jsonData) {
    val verifyToken: String
    val ticketId: String

    init {
        verifyToken = jsonData.optString("verifyToken")
        ticketId = jsonData.optString("ticketId")
    }
}
