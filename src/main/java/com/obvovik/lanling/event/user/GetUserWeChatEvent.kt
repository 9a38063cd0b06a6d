package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The WeChat id kept for a user, or the number the account registered with (USER_WECHAT_URL). */
class GetUserWeChatEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val wechat: String = jsonData.optString("wechat")
}
