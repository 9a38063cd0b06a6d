package app.core.ui.feature.family.model.speaker

import app.family.speaker.SpeakerMessage
import `in`.srain.cube.request.JsonData

/**
 * A broadcast ("speaker", SpeakerMessage) shown over the family chat for its countdown: who sent it,
 * the text, the sender's level and VIP; type "familySpeaker" is meant for the family familyId only.
 */
class SpeakerMessageItem(jsonData: JsonData) {
    private val speaker = SpeakerMessage(jsonData)
    val type: String = speaker.type
    val familyId: String = speaker.familyId
    val user = speaker.user
    val content: String = speaker.message
    val generosityLevel: Int = speaker.generosityLevel
    val vip = speaker.vipInfo
    val countdown = speaker.countDown
}
