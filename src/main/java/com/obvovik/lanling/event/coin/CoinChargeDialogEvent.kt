/*
 * Carries the balance and the charge product list for a charge dialog, both read once from the
 * response.
 */
package com.obvovik.lanling.event.coin

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.coin.model.CoinProductItem as ChargeProductItem
import `in`.srain.cube.request.JsonData

/**
 * 查询余额和充值列表
 */

class CoinChargeDialogEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val balance: String = jsonData.optString("balance")
    /**
     * The lambda wraps each productList entry it is given as a ChargeProductItem.
     */
    val products: List<ChargeProductItem> = a_2.b(jsonData.optJson("productList")) {
        ChargeProductItem(it)
    }

}
