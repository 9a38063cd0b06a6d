/*
 * Wraps an upload-voice response by building a VoiceInfo from the whole JsonData object, with no
 * other processing.
 */
package com.obvovik.lanling.event.user

import app.profile.model.VoiceInfo
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class UserUploadVoiceEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val voiceModel: VoiceInfo

    init {
        voiceModel = VoiceInfo(jsonData)
    }
}
