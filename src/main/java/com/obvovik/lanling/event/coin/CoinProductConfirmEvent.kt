/*
 * Holds the outcome of a product exchange confirmation, with all three fields read from the top
 * level of the response.
 */
package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class CoinProductConfirmEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    /**
     * 兑换情况
     */
    val result: Boolean = jsonData.optBoolean("result")

    /**
     * 兑换结果类型
     */
    val resultMessage: String = jsonData.optString("resultMessage")

    /**
     * 兑换结果提示
     */
    val resultRemarks: String = jsonData.optString("resultRemarks")
}
