/*
 * Parses the exchange list response into the point balance as an int, one CoinExchangeItem per
 * entry of the products data, and a showFrame display flag.
 */
package com.obvovik.lanling.event.coin

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.coin.model.CoinExchangeItem
import `in`.srain.cube.request.JsonData

class CoinExchangeListEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val pointBalance: Int = jsonData.optInt("pointBalance")
    val products: List<CoinExchangeItem> = a_2.b(jsonData.optJson("products")) { CoinExchangeItem(it) }
    val showFrame: Boolean = jsonData.optBoolean("showFrame")

}
