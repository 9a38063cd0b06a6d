package com.obvovik.lanling.event.ontv

import app.fate.tv.TvMessage
import com.obvovik.base.event.BaseJsonEvent
import app.main.toList
import `in`.srain.cube.request.JsonData

/** The answer of ON_TV_LIST: the latest "on TV" messages, oldest first. */
class TVListEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val tvList: List<TvMessage> = jsonData.optJson("list").toList().map { TvMessage(it) }
}
