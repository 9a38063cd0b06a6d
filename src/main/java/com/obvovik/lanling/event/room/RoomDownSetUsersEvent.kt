package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/** The voice room's members who are not on a seat, as the online list shows them. */
class RoomDownSetUsersEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val users: List<DownSetUser> = jsonData.optJson("data").optJson("list").toArrayList().map { DownSetUser(it) }

    class DownSetUser(jsonData: JsonData) {
        val user: User = User.fromJson(jsonData.optJson("user"))
    }
}
