/*
 * Wraps a recharge product list response, where the lambda makes a RechargeProductItem from each
 * productList entry it is given.
 */
package com.obvovik.lanling.event.coin

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.BaseJsonEvent
import app.coin.model.RechargeProductItem
import `in`.srain.cube.request.JsonData

class CoinRechargeProductListEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val products: List<RechargeProductItem> = a_2.b(jsonData.optJson("productList")) {
        RechargeProductItem(it)
    }

}
