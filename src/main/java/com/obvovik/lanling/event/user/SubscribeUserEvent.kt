package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to following (subscribe true) or unfollowing a user: the state now held. */
class SubscribeUserEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val subscribe: Boolean = jsonData.optBoolean("subscribe")
}
