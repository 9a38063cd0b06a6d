package com.obvovik.lanling.event.videocall.challenge

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The points a video call with the other user earned, with the texts of its bonus and duration. */
class VideoCallPointProfitEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val pointProfit: Int = jsonData.optInt("pointProfit")
    val showDetail: Boolean = jsonData.optBoolean("showDetail")
    val prizeDesc: String = jsonData.optString("prizeDesc")
    val upgradeDesc: String = jsonData.optString("upgradeDesc")
}
