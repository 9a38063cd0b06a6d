package com.obvovik.lanling.event.live

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer of LIVE_OPERATE_USER_VOICE_BAN (the anchor turns a seat's voice off or on): the server's word. */
class LiveOperateUserVoiceBan(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val msg: String = jsonData.optString("msg")
}
