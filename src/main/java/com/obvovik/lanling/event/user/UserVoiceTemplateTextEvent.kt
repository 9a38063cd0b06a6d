/*
 * Pulls only the text field from a voice template response, with no side effects.
 */
package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class UserVoiceTemplateTextEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val text: String

    init {
        text = jsonData.optString("text")
    }
}
