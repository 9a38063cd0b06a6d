package com.obvovik.lanling.event.guard

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/** The answer to giving up the guard of user: result tells whether it ended. */
class GiveUpGuardEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val result: Boolean = jsonData.optBoolean("result")
}
