package com.obvovik.lanling.feature.room.data

import android.content.Context
import android.content.Intent
import app.base.request.EventRequestBuilder
import app.font.ApiUrls
import com.obvovik.base.app.App
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.GetInRoomCheckEvent
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import com.uc.webview.export.internal.utility.a_2
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * Opens voice rooms. The room screen (RoomActivity, @Keep) is started by its name and loads the
 * room itself from key_room_id, and joins its channel (key_room_channelId, key_room_token); requestTag
 * is the caller's, kept for its requests. A room entered without its channel is first checked
 * (inRoomCheckUrl), whose answer gives it.
 */
object RoomData {
    private const val ROOM_ACTIVITY = "com.obvovik.lanling.feature.room.activity.RoomActivity"

    @JvmStatic
    @JvmOverloads
    fun enterRoom(requestTag: Any, roomId: String, from: String?, showRedPacket: Boolean = false, channelId: String? = null, token: String? = null) {
        if (roomId.isEmpty()) return
        if (channelId.isNullOrEmpty()) {
            val builder = EventRequestBuilder.create(GetInRoomCheckEvent::class.java)
            builder.requestData.setRequestUrl(ApiUrls.inRoomCheckUrl)
            builder.requestData.addQueryData("roomId", roomId)
            builder.requestData.addQueryData("from", from ?: "")
            builder.request.setRequestHandler(InRoomCheckHandler(requestTag, from ?: "", showRedPacket))
            builder.request.enqueue()
            return
        }
        val context: Context = App.getInstance().topActivity ?: a_2.c()
        val intent = Intent().setClassName(context, ROOM_ACTIVITY)
            .putExtra("key_room_id", roomId)
            .putExtra("from", from)
            .putExtra("key_room_red_paper", showRedPacket)
            .putExtra("key_room_channelId", channelId)
            .putExtra("key_room_token", token)
        if (context === a_2.c()) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Asks the server for a room to recommend (type says which list asks) and enters it; when none
     * is found nothing opens.
     */
    @JvmStatic
    fun gotoRecommendRoom(requestTag: Any, type: String, from: String) {
        val builder = EventRequestBuilder.create(JsonData::class.java)
        builder.requestData.setRequestUrl(ApiUrls.RECOMMEND_ROOM)
        builder.requestData.addQueryData("type", type)
        builder.request.setRequestHandler(object : RequestDefaultHandler<JsonData>() {
            override fun processOriginData(originData: JsonData): JsonData = originData.optJson("data")

            override fun onRequestFinish(data: JsonData) = enterRoom(requestTag, data.optString("roomId"), from)
        })
        builder.request.enqueue()
    }

    /** Opens the room named by a link or an extra (e.g. the room list's "roomId"). */
    @JvmStatic
    fun openAVRoomByFrom(requestTag: Any, roomId: String) {
        enterRoom(requestTag, roomId, "room_list")
    }

    /**
     * Asks whether user uid is in a voice room, for the screen from: one who is is posted as a
     * UserVoiceRoomInfoEvent (which enters the room); otherwise unavailable runs.
     */
    @JvmStatic
    fun getUserVoiceRoomStatus(requestTag: Any, uid: String, from: String, unavailable: Runnable) {
        val request = JsonEventRequest(requestTag, UserVoiceRoomInfoEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.USER_VOICE_ROOM_STATUS)
        request.requestData.addQueryData("userId", uid)
        request.setRequestHandler(RoomDataGetUserVoiceRoomStatus(requestTag, from, unavailable))
        request.enqueue()
    }
}
