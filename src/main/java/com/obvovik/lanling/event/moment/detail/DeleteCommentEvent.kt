package com.obvovik.lanling.event.moment.detail

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The comment cid of the moment fid was deleted. */
class DeleteCommentEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val fid: String = jsonData.optString("fid")
    val cid: String = jsonData.optString("cid")
}
