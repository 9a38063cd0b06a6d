package com.obvovik.lanling.event

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** How many members joined through the user's shares ("count"); asked for once a week at most. */
class ShareMemberCountEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val count: Int = jsonData.optInt("count")
}
