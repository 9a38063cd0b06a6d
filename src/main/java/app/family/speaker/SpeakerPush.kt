package app.family.speaker

import app.core.ui.feature.family.model.speaker.SpeakerMessageItem
import com.obvovik.base.event.BaseEvent
import core.app.base.push.event.ServerPush
import `in`.srain.cube.request.JsonData

/**
 * A speaker the server pushes (its type "familySpeaker" or "worldSpeaker"): handed to the family
 * chat that is open (SpeakerMessageEvent), which plays it in turn; the next push runs at once.
 */
class SpeakerPush(private val jsonData: JsonData) : ServerPush(jsonData) {
    override fun takeAction() {
        SpeakerMessageEvent(SpeakerMessageItem(jsonData)).post()
        complete()
    }
}

class SpeakerMessageEvent(val item: SpeakerMessageItem) : BaseEvent()
