package com.obvovik.lanling.feature.room.data

import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * Answers a voice-room status request made from the screen `from`: a user in a room is posted as a
 * UserVoiceRoomInfoEvent (which enters the room); a user in none, or a failed request, runs
 * unavailable (the "room cannot be entered" notice).
 */
class RoomDataGetUserVoiceRoomStatus(
    private val requestTag: Any,
    val from: String,
    private val unavailable: Runnable
) : RequestHandler<UserVoiceRoomInfoEvent> {

    override fun processOriginData(jsonData: JsonData): UserVoiceRoomInfoEvent {
        return UserVoiceRoomInfoEvent(requestTag, jsonData.optJson("data"))
    }

    override fun onRequestFinish(event: UserVoiceRoomInfoEvent?) {
        if (event != null && event.inRoom) event.post() else unavailable.run()
    }

    override fun onRequestFail(failData: FailData?) {
        unavailable.run()
    }
}
