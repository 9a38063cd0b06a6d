package com.obvovik.lanling.feature.coin.model

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * One exchange product of the points list: its id, its type ("coin" exchanges points for coins,
 * "money" withdraws), the points it takes, what it gives, and whether it is paid out by a quick
 * WeChat withdrawal. Serializable, as it travels to CoinExchangeDetailActivity in the intent.
 */
class CoinExchangeItem(jsonData: JsonData) : Serializable {
    val id: String = jsonData.optString("id")
    val type: String = jsonData.optString("type")
    val title: String = jsonData.optString("title")
    val point: Int = jsonData.optInt("point")
    val quickWechat: Boolean = jsonData.optBoolean("quickWechat")
}
