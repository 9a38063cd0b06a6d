package com.obvovik.lanling.event.moment.detail

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** A comment (or reply) was posted on the moment fid; failed when the post failed. */
class CommentMomentEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val fid: String = jsonData.optString("fid")
}
