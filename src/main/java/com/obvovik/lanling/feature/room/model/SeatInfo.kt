package com.obvovik.lanling.feature.room.model

import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/**
 * One seat (mic position) of a voice room: its number, who sits there (User.NOBODY when empty),
 * whether that user's mic is muted, and the SVGA effect (svgaKey) shown on it once.
 */
class SeatInfo(jsonData: JsonData) {
    val roomId: String = jsonData.optString("roomId")
    val seatNum: Int = jsonData.optInt("seatNum")
    val user: User = User.fromJson(jsonData.optJson("user"))
    val muteStatus: Boolean = jsonData.optString("muteStatus") == "mute"
    var svgaKey: String = jsonData.optString("svgaKey")

    /** The same seat. */
    fun isSameItem(other: SeatInfo?): Boolean = other != null && other.seatNum == seatNum

    /** The same seat shown the same way: the same user, mute state and effect. */
    fun isSameItemContent(other: SeatInfo?): Boolean = other != null && other.user.uid == user.uid &&
            other.muteStatus == muteStatus && other.svgaKey == svgaKey
}
