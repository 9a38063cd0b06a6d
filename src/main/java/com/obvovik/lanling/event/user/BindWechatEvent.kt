package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to binding a WeChat id (BIND_WECHAT_URL). */
class BindWechatEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData)
