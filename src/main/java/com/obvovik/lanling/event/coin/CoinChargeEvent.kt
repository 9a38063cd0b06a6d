/*
 * Parses the charge page response in one pass at construction: the balance, the product list, the
 * charge progress, a first-charge dialog flag and an optional promotional activity, each built
 * from its own key.
 */
package com.obvovik.lanling.event.coin

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.coin.model.CoinProductItem
import app.coin.model.ChargeProgress
import common.util.text.UrlUtil
import `in`.srain.cube.request.JsonData

class CoinChargeEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    class ChargeActivity(jsonData: JsonData) {
        val icon: String = jsonData.optString("icon")
        val url: String = jsonData.optString("url")

        /**
         * An activity is valid only when UrlUtil.isAnyEmpty reports neither icon nor url as empty,
         * so one missing field disables it.
         */
        val isValid: Boolean
            get() = !UrlUtil.isAnyEmpty(arrayOf(icon, url))
    }

    val activity: ChargeActivity = ChargeActivity(jsonData.optJson("activity"))
    val coinBalance: String = jsonData.optString("coinBalance")
    val productList: List<CoinProductItem> = a_2.b(jsonData.optJson("productList")) {
        CoinProductItem(it)
    }
    val progress: ChargeProgress = ChargeProgress(jsonData.optJson("progress"))
    val showFirstChargeDialog: Boolean = jsonData.optBoolean("showFirstChargeDialog")
}
