package com.obvovik.lanling.event.main

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The fate screen's entries (chat room, voice match, video match, family, room, live room) with
 * its title and subtitle, and whether the user has joined a family.
 */
class EntrySettingEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val chatroomEntry = Entry(jsonData.optJson("chatroomEntry"))
    val lorsaFenEntry = Entry(jsonData.optJson("lorsaFenEntry"))
    val rallaLiaEntry = Entry(jsonData.optJson("rallaLiaEntry"))
    val familyEntry = Entry(jsonData.optJson("familyEntry"))
    val roomEntry = Entry(jsonData.optJson("roomEntry"))
    val liveRoomEntry = Entry(jsonData.optJson("liveRoomEntry"))
    val mainTitle: String = jsonData.optString("mainTitle")
    val subTitle: String = jsonData.optString("subTitle")
    val joinedFamily: Boolean = jsonData.optBoolean("joinedFamily")

    /** One entry: shown only while active; tag is kept on its view. */
    class Entry(json: JsonData) {
        var active: Boolean = json.optBoolean("active")
        val tag: String = json.optString("tag")

        fun isDisplayable() = active
    }
}
