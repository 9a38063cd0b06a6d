package com.obvovik.lanling.event.chat.relationship

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer whether the signed-in user has a relation (a follow either way) with toUid. */
class RelationshipEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val toUid: String = jsonData.optString("toUid")
    val relation: Boolean = jsonData.optBoolean("relation")
}
