/*
 * Parses a room gift-giving response into raw gift JSON entries and NormalGift objects built from
 * them, each created with 0 as its first argument. giftJsonList must stay declared above init so
 * it is set before init reads it.
 */
package com.obvovik.lanling.event.gift

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.gift.model.NormalGift
import app.main.toList

import `in`.srain.cube.request.JsonData

class AvroomGiveGiftAndSendMessageEvent(requestTag: Any, jsonData: JsonData, val channelId: String) : BaseJsonEvent(requestTag, jsonData) {

    val gifts: List<NormalGift>
    val giftJsonList: List<JsonData> = jsonData.optJson("list").toList()

    init {
        gifts = a_2.a(giftJsonList) { giftJson: JsonData ->
            NormalGift(0, giftJson)
        }
    }

}
