package com.obvovik.lanling.event.words

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * 常用语列表
 */
class CommonWordListEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {

    /**
     * 当前的常用语数量
     */
    val curNum = jsonData.optInt("curNum")

    /**
     * 最大的常用语数量
     */
    val maxNum = jsonData.optInt("maxNum")

    /**
     * 常用语列表
     */
    val customizeGreets = jsonData.optJson("customizeGreets").asList { CommonWord(it) }

}
