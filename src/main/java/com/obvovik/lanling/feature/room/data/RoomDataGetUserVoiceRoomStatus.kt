package com.obvovik.lanling.feature.room.data

import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * Answers a voice-room status request made from the screen `from`: the room of a user who is in one
 * is entered; a user in none, or a failed request, runs unavailable (the caller's own choice then,
 * such as the user's profile).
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
        if (event != null && event.inRoom) RoomData.enterRoom(requestTag, event.roomId, from) else unavailable.run()
    }

    override fun onRequestFail(failData: FailData?) {
        unavailable.run()
    }
}
