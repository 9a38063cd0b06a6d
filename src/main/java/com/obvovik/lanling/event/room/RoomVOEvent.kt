/*
 * Builds a RoomInfo from the answer's "roomVO" object, parsed the same way as in
 * RoomEditProfileEvent.
 */
package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.room.model.RoomInfo
import `in`.srain.cube.request.JsonData

class RoomVOEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val roomVO = RoomInfo(jsonData.optJson("roomVO"))
}
