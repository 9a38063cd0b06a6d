package com.obvovik.lanling.feature.live.vm

import android.graphics.Rect
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.request.EventRequestBuilder
import app.base.user.UserData
import app.font.ApiUrls
import base.toast.ToastManager
import com.obvovik.base.model.User
import com.obvovik.lanling.event.live.LiveOpenInfo
import com.obvovik.lanling.event.live.LiveRoomInfo
import com.obvovik.lanling.event.live.UserLivesInfo
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.lanling.feature.chat.model.EntrySpecialEffectOrMountEvent
import com.obvovik.lanling.live.LiveManager
import com.obvovik.lanling.live.PushStream
import app.live.room.listener.RoomPushListener
import d.a.a.rtc.PushStreamParams
import `in`.srain.cube.request.JsonData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel

/**
 * The anchor's live room: the preview, opening the room on the server (LIVE_OPEN), the RTC channel
 * the anchor joins and the stream it pushes for the audience, and what the room's bars show.
 */
class LiveRoomViewModel : ViewModel() {
    var roomType = "ROOM_TYPE_STUDIO"
    var liveType = "ROOM_TYPE_STUDIO"
    var maskedStatus: Boolean? = null
    var isJoined = false
    var pushStream: PushStream? = null
    val rtcCallback by lazy(RtcCallbackProvider(this))
    private val scope = MainScope()

    /** The room opened: its id, chat room and push address; LiveStatusObserver takes the screen live. */
    val liveStatus = MutableLiveData<LiveOpenInfo>()
    val joinResult = MutableLiveData<Boolean>()
    /** The viewer's chat ban: (banned, until when). */
    val isRoomReady = MutableLiveData<Pair<Boolean, String>>()
    val roomInfo = MutableLiveData<LiveRoomInfo>()
    val userLives = MutableLiveData<UserLivesInfo>()
    val roomNotice = MutableLiveData<String>()
    val anchorInfo = MutableLiveData<User>()
    /** Who sits on the anchor's seat. */
    val seatInfo = MutableLiveData<String>()
    val applyCount = MutableLiveData<Int>()
    val inviteInfo = MutableLiveData<String>()
    val giftMessage = MutableLiveData<NormalGift>()
    val enterMessage = MutableLiveData<EntrySpecialEffectOrMountEvent>()
    val tagBack = MutableLiveData<TagBack>()
    val roomName = MutableLiveData<String>()
    val pushStreamAction = Signal<String>()
    val pushStreamError = Signal<String>()

    class Signal<T> : MutableLiveData<T>() {
        fun b(value: T) = postValue(value)
        fun a(): T? = value
    }

    class TagBack(val tag: String)

    /** The camera's preview, and the engine's reports handed here. */
    fun initLive() {
        LiveManager.instance.addCallback(rtcCallback)
        LiveManager.instance.runWithRtc(VideoPreviewAction(true))
        anchorInfo.value = UserData.getInstance().user
    }

    fun startLive(name: String, type: String) {
        scope.launch {
            runCatching { startLiveRequest(name, type) as LiveOpenInfo }
                .fold(StartLiveSuccessHandler(this@LiveRoomViewModel), StartLiveFailureHandler(this@LiveRoomViewModel))
        }
    }

    /** A room without an id or chat room is no room; else the anchor joins its channel and the screen goes live. */
    fun handleOpenInfo(data: LiveOpenInfo): Boolean {
        val liveId = data.liveId ?: return false
        if (data.imRoomId.isNullOrBlank()) return false
        liveStatus.value = data
        maskedStatus = maskedStatus ?: data.userInfo?.maskedStatus
        LiveManager.instance.runWithRtc { joinChannel(null, "live-$liveId", UserData.getInstance().uid.toLong()) }
        return true
    }

    fun handleStartFailure() {
        ToastManager.getInstance().show("开播失败，请重试", true)
    }

    /** The anchor's picture pushed to the room's address, where the audience's players pull it. */
    fun startPushStream() {
        val info = liveStatus.value ?: return
        val anchor = PushStreamParams(UserData.getInstance().uid.toLong(), Rect(0, 0, 720, 1280))
        pushStream = PushStream("live-${info.liveId}", Rect(0, 0, 720, 1280), anchor, RoomPushListener(this))
            .also { it.start(info.pushUrl ?: "", null) }
    }

    fun leaveChannel() {
        pushStream?.stop()
        LiveManager.instance.runWithRtc { leaveChannel() }
        LiveManager.instance.runWithRtc(VideoPreviewAction(false))
    }

    fun closeLiveRoom(liveId: Int) {
        val builder = EventRequestBuilder.create(Any::class.java)
        builder.requestData.setRequestUrl(ApiUrls.LIVE_CLOSE)
        builder.requestData.addQueryData("liveId", liveId)
        builder.request.enqueue()
    }

    fun getTagBack(liveId: Int) = request(ApiUrls.LIVE_INFO, "liveId", liveId) { tagBack.value = TagBack(it.optString("tag")) }

    fun fetchLiveRoom(liveId: Int, roomType: String) = request(ApiUrls.LIVE_INFO, "liveId", liveId) {
        roomInfo.value = com.alibaba.fastjson.JSON.parseObject(it.toString(), LiveRoomInfo::class.java)
    }

    fun getOnlineList(liveId: Int) = fetchLiveRoom(liveId, roomType)

    /** A name for the room drawn by the server, which the preview takes. */
    fun randomRoomName(type: String) = request(ApiUrls.LIVE_RANDOM_NAME, "type", type) { roomName.value = it.optString("name") }

    /** Asks url with one query value; answer gets the answer's data. */
    private fun request(url: String, key: String, value: Any, answer: (JsonData) -> Unit) {
        val builder = EventRequestBuilder.create(Any::class.java)
        builder.requestData.setRequestUrl(url)
        builder.requestData.addQueryData(key, value)
        builder.request.setRequestHandler(object : `in`.srain.cube.request.RequestHandler<Any> {
            override fun processOriginData(json: JsonData): Any = json.optJson("data")
            override fun onRequestFinish(data: Any) = answer(data as JsonData)
            override fun onRequestFail(failData: `in`.srain.cube.request.FailData?) {}
        })
        builder.request.enqueue()
    }

    override fun onCleared() = scope.cancel()
}
