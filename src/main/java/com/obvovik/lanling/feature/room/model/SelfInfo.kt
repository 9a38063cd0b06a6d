/*
 * Parses the room's own-user state from a JSON payload into read-only fields that are computed
 * once at construction and that can be serialized.
 */
package com.obvovik.lanling.feature.room.model

import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData
import java.io.Serializable

class SelfInfo(jsonData: JsonData) : Serializable {

    val user = User.fromJson(jsonData.optJson("user"))
    // 禁言
    val muteStatus = jsonData.optString("muteStatus") == "mute"
    // 禁麦
    val banVoiceStatus = jsonData.optString("banVoiceStatus") == "disable"
    // 是否关注
    val follow = jsonData.optBoolean("follow")
    // 角色
    val role = jsonData.optString("role")
    // 位置信息
    val positionInfo = jsonData.optString("onMicPosition")
    // 位置
    val position: String = jsonData.optString("position")
}
