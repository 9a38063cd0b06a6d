package com.obvovik.lanling.event.live

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer of LIVE_USER_VOICE_URL (the user mutes or unmutes the own mic), and the server's word if refused. */
class LiveOperateUserVoice(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val result: Boolean = jsonData.optBoolean("result")
    val msg: String = jsonData.optString("msg")
}
