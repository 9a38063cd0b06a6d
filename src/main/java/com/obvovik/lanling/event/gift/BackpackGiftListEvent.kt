/*
 * Turns the backPackList array of a response into BackpackGift objects for a listing.
 */
package com.obvovik.lanling.event.gift

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.gift.model.BackpackGift

import `in`.srain.cube.request.JsonData

class BackpackGiftListEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val backPackList: List<BackpackGift>

    init {
        // Each gift gets its position in the array as its first argument.
        backPackList = a_2.a(jsonData.optJson("backPackList")) { itemData: JsonData, position: Int ->
            BackpackGift(position, itemData)
        }
    }
}
