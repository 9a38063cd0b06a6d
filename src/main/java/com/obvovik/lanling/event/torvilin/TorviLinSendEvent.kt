package com.obvovik.lanling.event.torvilin

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to sending a red packet to a room or a user (toOtherId). */
class TorviLinSendEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val toOtherId: String = jsonData.optJson("data").optString("toOtherId")
    val torviLinSendEvent = Model(jsonData.optJson("data"), !isFailed)

    class Model(jsonData: JsonData, val isSuccess: Boolean) {
        val title: String = jsonData.optString("title")
        val redPacketId: String = jsonData.optString("redPacketId")
        val time: Long = jsonData.optString("time").toLongOrNull() ?: 0L
    }
}
