package com.obvovik.lanling.event.invite

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The invite page's head: the text to share, the earnings that can be withdrawn and how many were invited. */
class InviteIndexEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val share: String = jsonData.optString("share")
    val canWithdraw: Double = jsonData.optDouble("canWithdraw", 0.0)
    val inviteCount: Int = jsonData.optInt("inviteCount")
}
