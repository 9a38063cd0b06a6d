package com.obvovik.lanling.event.vip

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.vip.model.VipProduct
import `in`.srain.cube.request.JsonData

/** The user's own VIP (VIP_MINE): the level held, with its privileges, and the date it ends. */
class VipMineEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val vipProduct: VipProduct = VipProduct(jsonData)
    val endDate: String = jsonData.optString("endDate")
}
