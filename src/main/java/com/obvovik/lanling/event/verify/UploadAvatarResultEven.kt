/*
 * Reads the boolean result of an avatar upload response and holds no other state.
 */
package com.obvovik.lanling.event.verify

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class UploadAvatarResultEven(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val result : Boolean

    init {
        result = jsonData.optBoolean("result")
    }
}
