package com.obvovik.lanling.event.login

import `in`.srain.cube.request.JsonData

/** A WeChat login answer: as LoginEvent, with the WeChat id, name and avatar for registration. */
class WechatLoginEvent(requestTag: Any?, jsonData: JsonData) : LoginEvent(requestTag, jsonData) {
    val openId: String = jsonData.optString("openId")
    val name: String = jsonData.optString("name")
    val avatar: String = jsonData.optString("avatar")
}
