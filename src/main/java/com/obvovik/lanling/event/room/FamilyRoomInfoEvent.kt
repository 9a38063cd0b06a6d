package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.family.model.Family
import `in`.srain.cube.request.JsonData

/** The family a voice room belongs to (no name when none). */
class FamilyRoomInfoEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val familyInfo = Family(jsonData.optJson("familyInfo"))
}
