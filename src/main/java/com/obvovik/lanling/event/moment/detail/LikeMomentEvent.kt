package com.obvovik.lanling.event.moment.detail

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The moment fid was liked or unliked. */
class LikeMomentEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val fid: String = jsonData.optString("fid")
    /** The moment's author. */
    val uid: String = jsonData.optString("uid")
}
