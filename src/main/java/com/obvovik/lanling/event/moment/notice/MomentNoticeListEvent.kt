package com.obvovik.lanling.event.moment.notice

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The likes or comments (type) others left on one's moments, newest first, and how many of each were unseen. */
class MomentNoticeListEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val type: String = jsonData.optString("type")
    val list: List<JsonData> = jsonData.optJson("list").let { list -> (0 until list.length()).map { list.optJson(it) } }
    val likeUnread = jsonData.optInt("likeUnread")
    val commentUnread = jsonData.optInt("commentUnread")
}
