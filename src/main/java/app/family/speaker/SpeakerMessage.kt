/*
 * Parses one speaker message from JSON into the sender, message text, family id, type, VIP info
 * and a countdown.
 */
package app.family.speaker

import com.obvovik.base.model.User
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.feature.vip.model.VipInfo
import `in`.srain.cube.request.JsonData

class SpeakerMessage(jsonData: JsonData) {
    val userJson: JsonData = jsonData.optJson("user")
    val user: User = User.fromJson(userJson)
    val message: String = jsonData.optString("message")
    val familyId: String = jsonData.optString("familyId")
    val type: String = jsonData.optString("type")
    /**
     * Read from the nested user object, not the top level, which is why userJson is kept.
     */
    val generosityLevel = userJson.optInt("generosityLevel")
    val vipInfo = VipInfo(jsonData.optJson("vipInfo"))
    val countDown = CountDown.createFromJson(jsonData.optJson("countDown"))
}
