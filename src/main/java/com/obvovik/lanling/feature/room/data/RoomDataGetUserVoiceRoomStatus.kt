package com.obvovik.lanling.feature.room.data

import com.obvovik.base.app.App
import com.obvovik.lanling.event.live.LiveItemInfo
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import com.obvovik.lib_av.AudioStateManager
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler
import shared.core.app.feature.live.LiveRoomJoinTask

/**
 * Answers a voice-room status request made from the screen `from`: the room of a user who is in one
 * is entered, else the live room the user is live in is watched (roomId wins over liveId, as in the
 * family's member rooms); a user in none, or a failed request, runs unavailable (the caller's own
 * choice then, such as the user's profile, or the chat's "直播已结束" for its live entry).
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
        val activity = App.getInstance().topActivity
        when {
            event != null && event.inRoom -> RoomData.enterRoom(requestTag, event.roomId, from)
            event != null && event.liveRoom.optInt("liveId") != 0 && activity != null ->
                AudioStateManager.loadJoinLiveRoomTask(LiveRoomJoinTask(activity, listOf(LiveItemInfo(event.liveRoom)), from))
            else -> unavailable.run()
        }
    }

    override fun onRequestFail(failData: FailData?) {
        unavailable.run()
    }
}
