package com.obvovik.lanling.event.avroom

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The voice room's game emojis (dice, guessing fingers, ...) the game panel offers. */
class AVRoomGameDynamicEmojiEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val emojis: List<Emoji> = jsonData.optJson("data").optJson("list").toArrayList().map { Emoji(it) }

    class Emoji(jsonData: JsonData) {
        val name: String = jsonData.optString("name")
        val icon: String = jsonData.optString("icon")
        /** The effects one of which plays when it is sent. */
        val svgaList: List<String> = jsonData.optJson("svgaList").toArrayList().map { it.rawData.toString() }
        val loop: Boolean = jsonData.optBoolean("loop")
    }
}
