package com.obvovik.lanling.event.live

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/** The answer of LIVE_MASK_STATUS(_URL): whether the user's face is masked now, and the user. */
class MaskCoverStateEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val maskedStatus: Boolean? = if (jsonData.has("maskedStatus")) jsonData.optBoolean("maskedStatus") else null
    val userInfo: User? = if (jsonData.has("userInfo")) User.fromJson(jsonData.optJson("userInfo")) else null
}
