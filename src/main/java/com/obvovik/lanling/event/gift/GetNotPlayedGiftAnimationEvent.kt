/*
 * Builds NormalGift objects from a response whose root JSON is itself the gift array.
 */
package com.obvovik.lanling.event.gift

import app.main.toList
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.gift.model.NormalGift

import `in`.srain.cube.request.JsonData

class GetNotPlayedGiftAnimationEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    /**
     * Each gift receives its array index, whereas the send events pass 0.
     */
    val gifts: List<NormalGift> = a_2.a(jsonData.toList()) { itemData: JsonData, index: Int ->
        NormalGift(index, itemData)
    }
}
