package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.room.model.SelfInfo
import `in`.srain.cube.request.JsonData

/** Following or unfollowing a voice room answered: the caller's place in it now. */
class RoomFollowEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val selfInfo = SelfInfo(jsonData.optJson("selfInfo"))
}
