/*
 * Wraps an income response holding the point balance and refundMax, both kept as server strings.
 */
package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class CoinIncomeEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val pointBalance: String = jsonData.optString("pointBalance")    //点券
    val refundMax: String = jsonData.optString("refundMax")
}
