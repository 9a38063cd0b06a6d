/*
 * Wraps a JSON answer and reads its "name" string once, when the event is built.
 */
package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class RoomRandomNameEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val name: String = jsonData.optString("name")
}
