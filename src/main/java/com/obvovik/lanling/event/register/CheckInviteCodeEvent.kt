package com.obvovik.lanling.event.register

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** Whether the invite code typed on the profile page is a valid one. */
class CheckInviteCodeEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val valid: Boolean = jsonData.optBoolean("valid")
}
