package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to a WeChat withdrawal auth or bind: the WeChat account's openId, empty when it failed. */
class WechatWithdrawEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val openId: String = jsonData.optString("openId")
}
