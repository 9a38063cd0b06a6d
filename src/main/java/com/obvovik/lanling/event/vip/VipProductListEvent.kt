package com.obvovik.lanling.event.vip

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.vip.model.VipProduct
import com.uc.webview.export.internal.utility.a_2
import `in`.srain.cube.request.JsonData

/**
 * The VIP levels on sale (VIP_PRODUCT_LIST): one VipProduct per level, the user's own VIP type
 * (empty when not VIP) and the level page to open first.
 */
class VipProductListEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val vipProducts: List<VipProduct> = a_2.b(jsonData.optJson("list")) { VipProduct(it) }
    val vipType: String = jsonData.optString("vipType")
    val pageIndex: Int = jsonData.optInt("pageIndex")
}
