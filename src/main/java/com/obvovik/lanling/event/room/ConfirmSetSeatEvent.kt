package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.room.model.Room
import `in`.srain.cube.request.JsonData

/** An invitation to a seat accepted: the room as it is now. */
class ConfirmSetSeatEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val room = Room(jsonData.optJson("room"))
}
