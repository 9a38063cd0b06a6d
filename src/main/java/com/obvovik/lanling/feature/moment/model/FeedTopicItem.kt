package com.obvovik.lanling.feature.moment.model

import `in`.srain.cube.request.JsonData

/** A topic a moment was posted under, as its card shows it. */
class FeedTopicItem(jsonData: JsonData) {
    val id: String = jsonData.optString("id")
    val name: String = jsonData.optString("name")
}
