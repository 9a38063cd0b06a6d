/*
 * Builds a RoomOperateSelfVoiceEvent from the request tag, the response's "data" object and the
 * mute flag given at construction, then posts it when the request finishes. No failure handler is
 * overridden here.
 */
package com.obvovik.lanling.feature.family.data.room

import com.obvovik.lanling.event.family.room.RoomOperateSelfVoiceEvent
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

class OperateSelfVoiceRequestHandler constructor(private val requestTag: Any, private val mute: Boolean) :
    RequestDefaultHandler<RoomOperateSelfVoiceEvent>() {

    override fun processOriginData(originData: JsonData): RoomOperateSelfVoiceEvent {
        return RoomOperateSelfVoiceEvent(requestTag, originData.optJson("data"), mute)
    }

    public override fun onRequestFinish(event: RoomOperateSelfVoiceEvent) {
        event.post()
    }
}
