/*
 * Wraps an order-status check response and exposes only its boolean result flag.
 */
package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class CheckOrderStatusEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
     val result: Boolean = jsonData.optBoolean("result")
}
