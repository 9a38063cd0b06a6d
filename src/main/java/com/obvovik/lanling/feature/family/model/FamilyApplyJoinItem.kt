package com.obvovik.lanling.feature.family.model

import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/** A request to join a family: who asked, and what became of it ("" waiting, "agree", "ignore"). */
class FamilyApplyJoinItem(jsonData: JsonData, val familyId: String, val requestTag: Any) {
    val user: User = User.fromJson(jsonData.optJson("user"))
    var status: String = jsonData.optString("status")
}
