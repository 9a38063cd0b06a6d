package com.obvovik.lanling.event.room

import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/** One place of a voice room's top givers. */
class RoomRankItem(jsonData: JsonData) {
    val user: User = User.fromJson(jsonData.optJson("user"))
}
