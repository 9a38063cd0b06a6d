package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.room.model.Room
import `in`.srain.cube.request.JsonData

/** Taking a seat (seatNum, or any free one when null) answered: the room as it is now. */
class RoomSetSeatEvent(requestTag: Any?, jsonData: JsonData, val seatNum: Int? = null) : BaseJsonEvent(requestTag, jsonData) {
    val room = Room(jsonData.optJson("data").optJson("room"))
}
