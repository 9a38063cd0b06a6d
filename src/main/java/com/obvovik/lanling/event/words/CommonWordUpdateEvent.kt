package com.obvovik.lanling.event.words

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * 更新常用语
 */
class CommonWordUpdateEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    /**
     * 提示语
     */
    val toast = jsonData.optString("toast")
}
