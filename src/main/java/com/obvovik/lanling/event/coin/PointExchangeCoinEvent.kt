package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to POINT_EXCHANGE_COIN: whether the points became coins. */
class PointExchangeCoinEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val success: Boolean = jsonData.optBoolean("success")
}
