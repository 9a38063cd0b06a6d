package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseJsonEvent

import `in`.srain.cube.request.JsonData
import com.obvovik.lanling.feature.gift.model.NormalGift
import app.main.toList

/** Gifts were given in a live room; the live room's own messages carry them. */
class LiveroomGiveGiftAndSendMessageEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val from: String = jsonData.optString("from")
    val gifts: List<NormalGift> = jsonData.optJson("list").toList().map { NormalGift(0, it) }
}
