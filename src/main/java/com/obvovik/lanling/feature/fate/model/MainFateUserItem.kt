/*
 * Turns one JSON list entry into a list item, reading every field once from the entry and its
 * nested "user" object. Only onlineInfo and selected are mutable afterwards, and the view type is
 * always 0.
 */
package com.obvovik.lanling.feature.fate.model

import app.fate.tv.OnlineInfo
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.vip.model.VipInfo
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.views.list.ListPositionedItemBase

class MainFateUserItem(position: Int, jsonData: JsonData) : ListPositionedItemBase(position) {

    val userJson: JsonData = jsonData.optJson("user")

    val user: User = User.fromJson(userJson)

    /**
     * Exact match on "success"; an absent "verify" key or any other text yields false.
     */
    val verify = "success" == userJson.optString("verify")

    val tag: String = jsonData.optString("tag")

    val soliloquy: String = jsonData.optString("soliloquy")

    val vipInfo = VipInfo(jsonData.optJson("vipInfo"))

    var onlineInfo = OnlineInfo(jsonData.optJson("onlineInfo"))

    /**
     * Read from userJson, so a room flag placed on the outer entry is ignored.
     */
    val voiceRoomOpen = userJson.optBoolean("voiceRoom")

    val liveRoomOpen = userJson.optBoolean("liveRoom")

    var selected = false

    override fun getViewType(): Int {
        return 0
    }
}
