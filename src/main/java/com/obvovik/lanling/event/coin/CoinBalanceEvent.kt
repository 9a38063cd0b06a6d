/*
 * Wraps a balance response and keeps the coin balance as the server's text, not as a number.
 */
package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class CoinBalanceEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val coinBalance: String = jsonData.optString("coinBalance")
}
