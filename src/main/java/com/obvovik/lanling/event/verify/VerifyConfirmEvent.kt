/*
 * Reads the result and productId strings from a verification confirm response.
 */
package com.obvovik.lanling.event.verify

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class VerifyConfirmEvent(requestTag:Any,jsonData: JsonData) : BaseJsonEvent(requestTag,jsonData) {

    /**
     * String names for the two verification kinds. Nothing in this class compares result against
     * them.
     */
    companion object {
        val FACE_VERIFY = "faceVerify"
        val FULL_VERIFY = "fullVerify"
    }
    val result : String
    val productId : String

    init {
        result = jsonData.optString("result")
        productId = jsonData.optString("productId")
    }
}
