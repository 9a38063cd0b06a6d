package com.obvovik.lanling.feature.room.model

import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/** The voice room's queue for a seat: who waits, and whether the caller may let them on. */
class RoomQueue(jsonData: JsonData) {
    val members: List<MicQueueMember> = jsonData.optJson("queue").toArrayList().map { MicQueueMember(it) }

    class MicQueueMember(jsonData: JsonData) {
        val user: User = User.fromJson(jsonData.optJson("user"))
        /** Whether the caller (owner or manager) may put this member on a seat. */
        val canOpSeat: Boolean = jsonData.optBoolean("canOpSeat")

        fun canBeOpSeat() = canOpSeat
    }
}
