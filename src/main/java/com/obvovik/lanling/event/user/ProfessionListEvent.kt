package com.obvovik.lanling.event.user

import app.user.model.ProfessionList
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The professions one may choose, each with its sub-professions (PROFESSION_LIST_URL). */
class ProfessionListEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val professions = ProfessionList(jsonData).professions
}
