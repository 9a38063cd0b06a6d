package com.obvovik.lanling.event.family.redpacket

import com.obvovik.base.event.BaseJsonEvent

import `in`.srain.cube.request.JsonData

/** The result of sending a red packet: model.code 5 is a refusal whose message is shown. */
class SendRedPacketEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val model = Model(jsonData)

    class Model(jsonData: JsonData) {
        val success: Boolean = jsonData.optBoolean("success")
        val code: Int = jsonData.optInt("code")
        val message: String = jsonData.optString("message")
    }
}
