package com.obvovik.lanling.event.pay

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The order PREPARE_PAY made: the pay way chosen and the parameters its payment client takes. */
class PreparePayEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val payWay: String = jsonData.optString("payWay")
    val params: JsonData = jsonData.optJson("params")
}
