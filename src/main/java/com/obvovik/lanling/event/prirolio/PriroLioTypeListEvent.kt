/*
 * Maps the answer's "list" array to tab beans, one per element, in order.
 */
package com.obvovik.lanling.event.prirolio

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.prirolio.bean.DressTypeBean
import `in`.srain.cube.request.JsonData

/** The dress-up page's tabs, in order. */
class PriroLioTypeListEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    /**
     * Each element passes its "type" then "name"; an empty array gives an empty list.
     */
    val dressList: List<DressTypeBean>? = jsonData.optJson("list").let { list ->
        (0 until list.length()).map { DressTypeBean(list.optJson(it).optString("type"), list.optJson(it).optString("name")) }
    }
}
