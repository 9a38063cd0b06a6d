package core.client.app.feature.chatroom.model

import com.obvovik.base.model.User
import com.obvovik.lanling.feature.vip.model.VipInfo

import `in`.srain.cube.request.JsonData

/** The card shown when a user enters the chat room: who, a line about them, generosity level and VIP badge. */
class WelcomeInfo(jsonData: JsonData) {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val desc: String = jsonData.optString("desc")
    val generosityLevel: Int = jsonData.optInt("generosityLevel")
    val vipInfo = VipInfo(jsonData.optJson("vipInfo"))
}
