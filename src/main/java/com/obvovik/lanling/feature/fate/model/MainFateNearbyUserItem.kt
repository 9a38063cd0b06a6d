/*
 * Wraps one entry of a JSON list response as a list item. The constructor reads the nested "user"
 * object and a few sibling keys once and keeps them as fields. After that, only onlineInfo and
 * selected can change, and every instance reports view type 0.
 */
package com.obvovik.lanling.feature.fate.model

import app.fate.tv.OnlineInfo
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.vip.model.VipInfo
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.views.list.ListPositionedItemBase

class MainFateNearbyUserItem : ListPositionedItemBase {

    val userJson: JsonData

    val user: User

    val verify: Boolean

    val tag: String

    val soliloquy: String

    val vipInfo: VipInfo

    var onlineInfo: OnlineInfo

    val voiceRoomOpen: Boolean

    val liveRoomOpen: Boolean

    var selected = false

    constructor(position: Int, jsonData: JsonData) : super(position) {
        userJson = jsonData.optJson("user")
        user = User.fromJson(userJson)
        // True only when the user's "verify" string is exactly "success"; a missing key or any
        // other value gives false.
        verify = "success" == userJson.optString("verify")
        tag = jsonData.optString("tag")
        soliloquy = jsonData.optString("soliloquy")
        vipInfo = VipInfo(jsonData.optJson("vipInfo"))
        onlineInfo = OnlineInfo(jsonData.optJson("onlineInfo"))
        // Both room flags come from the nested user object, not from the outer entry.
        voiceRoomOpen = userJson.optBoolean("voiceRoom")
        liveRoomOpen = userJson.optBoolean("liveRoom")
    }

    override fun getViewType(): Int {
        return 0
    }
}
