package com.obvovik.lanling.event.room

import app.core.ui.feature.room.model.SeatItem
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The voice room hung in a family's chat: its room and channel, who sits on its seats, else a message. */
class FamilyHangUpRoomInfoEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val roomId: String = jsonData.optString("roomId")
    val channelId: String = jsonData.optString("channelId")
    val message: String = jsonData.optString("message")
    val seatList: List<SeatItem> = jsonData.optJson("seatList").let { list -> (0 until list.length()).map { SeatItem(list.optJson(it)) } }
}
