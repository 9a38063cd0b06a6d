/*
 * Reads the giver's coin balance, the receiver and the gift list out of the response once, as the
 * event is built.
 */
package com.obvovik.lanling.event.gift

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.gift.model.NormalGift

import `in`.srain.cube.request.JsonData

/** The gift panel's list for one receiver, with the giver's coin balance. */
class GiftListEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val coinBalance: Int = jsonData.optInt("coinBalance")
    val toUser: User = User.fromJson(jsonData.optJson("toUser"))
    /**
     * Each gift is built from its item's JSON and the position handed to the lambda, so each
     * NormalGift keeps its index.
     */
    val normalNormalGifts: List<NormalGift> = a_2.a(jsonData.optJson("giftList")) { itemData: JsonData, position: Int ->
        NormalGift(position, itemData)
    }
}
