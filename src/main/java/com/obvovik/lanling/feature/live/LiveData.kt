package com.obvovik.lanling.feature.live

import app.base.user.UserData
import app.font.ApiUrls
import base.storage.KvStore
import com.obvovik.base.event.BaseEvent
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.live.EnterLiveEvent
import com.obvovik.lanling.event.live.LiveActionMicQueue
import com.obvovik.lanling.event.live.LiveAnchorAgreeUserAttach
import com.obvovik.lanling.event.live.LiveInviteUserLiveAttach
import com.obvovik.lanling.event.live.LiveRoomInviteListEvent
import com.obvovik.lanling.event.live.LiveRoomMicQueueEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * The live rooms' requests. Each answer is posted on the bus as its event, tagged with the caller's
 * requestTag; a failed request posts an ErrorMessageEvent with the server's message.
 */
object LiveData {

    /** Joins live room liveId (from: where the join began); an EnterLiveEvent carries the room. */
    @JvmStatic
    fun joinLiveRoom(requestTag: Any, liveId: String, from: String) =
        send(requestTag, ApiUrls.joinLiveRoomUrl, mapOf("liveId" to liveId)) { EnterLiveEvent(requestTag, it, from) }

    /** Tells callback whether this is the user's first entry into room liveId (kept on the device, per user). */
    @JvmStatic
    fun hasFirstEnterLiveRoom(liveId: Int, callback: e1.a.a.a.k.b<Boolean>) {
        val store = KvStore.forUser(UserData.getInstance().uid)
        val key = "live_room_entered_$liveId"
        val first = !store.getBoolean(key, false)
        store.putBoolean(key, true)
        callback.onSuccess(first)
    }

    /** The room's mic-up queue and the caller's place in it (LiveRoomMicQueueEvent). */
    @JvmStatic
    fun micQueue(requestTag: Any, liveId: String) =
        send(requestTag, ApiUrls.LIVE_MIC_QUEUE, mapOf("liveId" to liveId)) { LiveRoomMicQueueEvent(requestTag, it) }

    /** The caller joins (apply) or leaves the room's queue (LiveActionMicQueue). */
    @JvmStatic
    fun actionMicQueue(requestTag: Any, liveId: String, apply: Boolean) = send(requestTag, ApiUrls.LIVE_ACTION_MIC_QUEUE,
        mapOf("liveId" to liveId, "action" to if (apply) "apply" else "cancel")) { LiveActionMicQueue(requestTag, it) }

    /** The anchor takes userId, the queue's row at position, onto a seat (LiveAnchorAgreeUserAttach). */
    @JvmStatic
    fun anchorAgreeUserAttach(requestTag: Any, liveId: String, userId: String, position: Int) =
        send(requestTag, ApiUrls.LIVE_ANCHOR_AGREE_USER_ATTACH, mapOf("liveId" to liveId, "userId" to userId)) {
            LiveAnchorAgreeUserAttach(requestTag, it, position, userId)
        }

    /** Page page (from 0) of the users the anchor may invite (LiveRoomInviteListEvent). */
    @JvmStatic
    fun inviteList(requestTag: Any, liveId: String, page: Int) =
        send(requestTag, ApiUrls.LIVE_INVITE_LIST, mapOf("liveId" to liveId, "page" to page)) { LiveRoomInviteListEvent(requestTag, it) }

    /** The anchor invites userId, the invite list's row at position, onto a seat (LiveInviteUserLiveAttach). */
    @JvmStatic
    fun inviteUserLiveAttach(requestTag: Any, liveId: String, userId: String, position: Int) =
        send(requestTag, ApiUrls.LIVE_INVITE_USER_ATTACH, mapOf("liveId" to liveId, "userId" to userId)) {
            LiveInviteUserLiveAttach(requestTag, it, position, userId)
        }

    private fun <T : BaseEvent> send(requestTag: Any, url: String, query: Map<String, Any>, event: (JsonData) -> T) {
        val request = JsonEventRequest(requestTag, BaseEvent::class.java)
        request.requestData.setRequestUrl(url)
        query.forEach { (key, value) -> request.requestData.addQueryData(key, value) }
        request.setRequestHandler(object : RequestHandler<BaseEvent> {
            override fun processOriginData(jsonData: JsonData): BaseEvent = event(jsonData.optJson("data"))

            override fun onRequestFinish(data: BaseEvent) = data.post()

            override fun onRequestFail(failData: FailData?) {
                val message = if (failData?.errorType == FailData.ERROR_CUSTOMIZED) failData.rawData.toString() else ""
                ErrorMessageEvent(requestTag, message).fail(failData).post()
            }
        })
        request.enqueue()
    }
}
