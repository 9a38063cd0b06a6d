/*
 * Turns a voice response into a VoiceInfo built from the whole JsonData, parsing exactly as
 * UserUploadVoiceEvent does.
 */
package com.obvovik.lanling.event.user

import app.profile.model.VoiceInfo
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class UserVoiceEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val voiceModel: VoiceInfo

    init {
        voiceModel = VoiceInfo(jsonData)
    }
}
