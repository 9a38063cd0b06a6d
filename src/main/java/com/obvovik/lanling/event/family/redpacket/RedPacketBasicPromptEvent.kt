package com.obvovik.lanling.event.family.redpacket

import com.obvovik.base.event.BaseJsonEvent

import `in`.srain.cube.request.JsonData

/** The suggested coin amount, count and wish of a new red packet. */
class RedPacketBasicPromptEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val amountDesc: String = jsonData.optString("amountDesc")
    val numDesc: String = jsonData.optString("numDesc")
    val title: String = jsonData.optString("title")
}
