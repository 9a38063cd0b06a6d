package com.obvovik.lanling.event.myprivilege

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The privilege on sale that unlocks a hidden feature (PRIVILEGE_PRODUCT_URL): the VIP level that
 * grants it.
 */
class PrivilegeProductData(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val vipType: String = jsonData.optString("vipType")
}
