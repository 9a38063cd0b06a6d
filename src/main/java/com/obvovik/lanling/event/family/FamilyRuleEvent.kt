package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The rules of the family contribution board (FAMILY_RULE_URL). */
class FamilyRuleEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val rule: String = jsonData.optString("rule")
}
