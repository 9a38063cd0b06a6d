package com.obvovik.lanling.feature.topic.model

import com.obvovik.lanling.event.topic.TopicCreateEvent
import e1.a.a.k.d.d_2
import `in`.srain.cube.request.JsonData
import java.io.Serializable

/** A topic a moment is published under (its id, name and description); it travels as an intent extra. */
class TopicSearchItem(val tid: String, val topicName: String, val desc: String) : Serializable, d_2 {
    constructor(jsonData: JsonData) : this(jsonData.optString("id"), jsonData.optString("name"), jsonData.optString("desc"))

    /** The topic just created. */
    constructor(event: TopicCreateEvent) : this(event.jsonData)

    override fun getViewType() = 1
}
