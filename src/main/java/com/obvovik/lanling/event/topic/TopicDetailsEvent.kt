package com.obvovik.lanling.event.topic

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.topic.model.TopicSearchItem
import `in`.srain.cube.request.JsonData

/** A topic's details came back: its name and description (topicItem) and its cover's address. */
class TopicDetailsEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val topicItem = TopicSearchItem(jsonData)
    val background: String = jsonData.optString("cover")
}
