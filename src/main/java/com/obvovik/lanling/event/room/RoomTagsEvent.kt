package com.obvovik.lanling.event.room

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The voice-room tags: name is the key sent to the server, desc the title shown.
 */
class RoomTagsEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val tags: List<RoomTag> = a_2.b(jsonData.optJson("tags")) { RoomTag(it) }

    class RoomTag(json: JsonData) {
        val name: String = json.optString("name")
        val desc: String = json.optString("desc")
        var isSelected = false
    }
}
