/*
 * Event that reads a gift guide from the "guide" object of its JSON: product id, coin amount, the
 * way the gift is given, a status flag and the target uid.
 */
package com.obvovik.lanling.feature.chat.model

import com.obvovik.base.event.BaseJsonEvent

import `in`.srain.cube.request.JsonData

class GirlGiftGuideEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {

    val guide = jsonData.optJson("guide")

    val productId: String? = guide.optString("productId")
    var coin: Int = guide.optInt("coin")
    var giveGiftWay: String? = guide.optString("giveGiftWay")
    var status: Boolean = guide.optBoolean("status")
    /**
     * show reads status each time, so setting status also changes show.
     */
    val show: Boolean get() = status
    val toUid: String? = guide.optString("toUid")

    init {
        System.currentTimeMillis()
    }
}
