package com.obvovik.lanling.event.live

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * A viewer's watch mission in a live room: after watching countdownSeconds its red packet opens
 * (leftCountdownSeconds still to go, kept current by the room's countdown) and gives its coins.
 */
class WatchLiveMission(json: JsonData) : Serializable {
    val id: Int = json.optInt("id")
    val liveId: Int = json.optInt("liveId")
    val liveType: String = json.optString("liveType")
    val countdownSeconds: Int = json.optInt("countdownSeconds")
    var leftCountdownSeconds: Int = json.optInt("leftCountdownSeconds")
    val redPackageInfo = RedPackageInfo(json.optJson("redPackageInfo"))

    /** The red packet as its dialogs show it: whose it is, its words and its coins. */
    class RedPackageInfo(json: JsonData) : Serializable {
        val avatar: String = json.optString("avatar")
        val title: String = json.optString("title")
        val desc: String = json.optString("desc")
        val tipDesc: String = json.optString("tipDesc")
        val coins: Int = json.optInt("coins")
    }

    companion object {
        /** The mission under "watchLiveMission" in an answer, or null when the viewer has none left. */
        fun from(data: JsonData): WatchLiveMission? =
            if (data.has("watchLiveMission")) WatchLiveMission(data.optJson("watchLiveMission")) else null
    }
}
