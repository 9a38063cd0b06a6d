package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.family.model.Family
import `in`.srain.cube.request.JsonData

/** The family hall's head: the caller's own family (empty when the caller is in none). */
class MainFamilyEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val myFamily = Family(jsonData.optJson("myFamily"))
}
