package com.obvovik.lanling.event.words

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * 删除常用语
 */
class CommonWordDeleteEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    /**
     * 提示语
     */
    val toast = jsonData.optString("toast")
}
