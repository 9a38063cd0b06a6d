package com.obvovik.lanling.event.topic

import com.obvovik.base.event.BaseEvent
import `in`.srain.cube.request.JsonData

/** A page of topics for keyword came back (or failed); created tells whether a topic is named the keyword itself. */
class TopicSearchEvent(requestTag: Any?, jsonData: JsonData) : BaseEvent(requestTag) {
    val keyword: String = jsonData.optString("keyword")
    val created: Boolean = jsonData.optBoolean("created")
}
