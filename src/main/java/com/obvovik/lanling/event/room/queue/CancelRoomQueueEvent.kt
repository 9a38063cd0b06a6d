package com.obvovik.lanling.event.room.queue

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.room.model.SelfInfo
import `in`.srain.cube.request.JsonData

/** Leaving a voice room's queue for a seat answered: the room and the caller's place in it now. */
class CancelRoomQueueEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val roomId: String = jsonData.optString("roomId")
    val selfInfo = SelfInfo(jsonData.optJson("selfInfo"))
}
