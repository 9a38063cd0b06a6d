package com.obvovik.lanling.feature.family.model

import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/** One row of a family's contribution board: the user and what the user gave or got. */
class FamilyBoardItem(jsonData: JsonData) {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val value: Int = jsonData.optInt("value")
}
