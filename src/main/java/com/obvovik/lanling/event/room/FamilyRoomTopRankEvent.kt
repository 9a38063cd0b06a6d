package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** A voice room's top three givers, first first. */
class FamilyRoomTopRankEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val rankList: List<RoomRankItem> = jsonData.optJson("list").toArrayList().map { RoomRankItem(it) }
}
