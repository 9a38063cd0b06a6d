package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to creating a family: the new family's id and chat id. */
class FamilyCreateEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val familyId: String = jsonData.optString("familyId")
    val chatId: String = jsonData.optString("chatId")
    val result: Boolean get() = !isFailed
}
