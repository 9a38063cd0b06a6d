package app.core.ui.feature.family.model.speaker

import com.obvovik.base.model.User
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.feature.vip.model.VipInfo
import `in`.srain.cube.request.JsonData

/**
 * A broadcast ("speaker") shown over the family chat for its countdown: who sent it, the text, the
 * sender's level and VIP; type "familySpeaker" is meant for the family familyId only.
 */
class SpeakerMessageItem(jsonData: JsonData) {
    val type: String = jsonData.optString("type")
    val familyId: String = jsonData.optString("familyId")
    val user: User = User.fromJson(jsonData.optJson("user"))
    val content: String = jsonData.optString("content")
    val generosityLevel: Int = jsonData.optInt("generosityLevel")
    val vip = VipInfo(jsonData.optJson("vip"))
    val countdown: CountDown = CountDown.createFromJson(jsonData.optJson("countDown"))
}
