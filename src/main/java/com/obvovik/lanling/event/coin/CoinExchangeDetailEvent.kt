/*
 * Wraps an exchange detail response by parsing the whole response JSON, not a nested object, into
 * one CoinExchangeItem.
 */
package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.coin.model.CoinExchangeItem
import `in`.srain.cube.request.JsonData

class CoinExchangeDetailEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val item: CoinExchangeItem = CoinExchangeItem(jsonData)
}
