package com.obvovik.lanling.feature.coin.model

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * One coin product of the list: its id (sent as productId to PREPARE_PAY), the coins it gives and
 * its price in yuan. Serializable, as it travels to CoinChargeActivity in the intent.
 */
class CoinProductItem(jsonData: JsonData) : Serializable {
    val id: String = jsonData.optString("id")
    val coin: Int = jsonData.optInt("coin")
    val price: String = jsonData.optString("price")
}
