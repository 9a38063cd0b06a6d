package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.uc.webview.export.internal.utility.a_2

import `in`.srain.cube.request.JsonData

/** A gift was given in a one-to-one chat. */
class GiveGiftAndSendMessageEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    /** The screen the gift was given from ("user": a user's page). */
    val from: String = jsonData.optString("from")
    val gifts: List<NormalGift> = a_2.b(jsonData.optJson("list")) { NormalGift(0, it) }
}
