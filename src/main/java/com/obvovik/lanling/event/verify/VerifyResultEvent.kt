/*
 * Reads a result string and the needUploadAvatar flag from a verification result response.
 */
package com.obvovik.lanling.event.verify

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class VerifyResultEvent(requestTag:Any,jsonData: JsonData) : BaseJsonEvent(requestTag,jsonData) {
    val result : String
    /**
     * Unlike result, this is a var, so holders can change it after parsing.
     */
    var needUploadAvatar: Boolean

    init {
        result = jsonData.optString("result")
        needUploadAvatar = jsonData.optBoolean("needUploadAvatar")
    }
}
