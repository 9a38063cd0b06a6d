package com.obvovik.lanling.feature.live.vm

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.user.UserData
import app.font.ApiUrls
import com.alibaba.fastjson.JSON
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView
import com.netease.neliveplayer.sdk.NELivePlayer
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.live.LiveCanJoin
import com.obvovik.lanling.event.live.LiveOnlineInfo
import com.obvovik.lanling.event.live.LiveOpenInfo
import com.obvovik.lanling.live.LiveManager
import d.a.a.rtc.RtcCallbackAdapter
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * The viewer's live room page: may it be watched (and joining it), the pull player showing the
 * anchor's stream, the room's watch count, and going up on the mic (LIVE_ATTACH).
 */
class LivePlayerViewModel : ViewModel() {
    /** What a seated viewer's stream push reports failing. */
    val pushStreamError = LiveRoomViewModel.Signal<String>()
    var maskedStatus: Boolean? = null
    var livePlayer: NELivePlayer? = null
    val player get() = livePlayer

    val liveCanJoin = MutableLiveData<LiveCanJoin>()
    /** The viewer's seat joined the room's RTC channel. */
    val seatJoined = MutableLiveData<Boolean>()
    val liveStatus = MutableLiveData<Any?>()
    /** The loading layer's text; null hides it. */
    val loadingText = MutableLiveData<String?>()
    val onlineInfo = MutableLiveData<LiveOnlineInfo>()
    val topViewVisible = MutableLiveData<Boolean>()
    val freeSeat = MutableLiveData<LiveOpenInfo>()
    /** (answered, the viewer's place: ordinary, waitQueue or liveAttach) after asking for the mic. */
    val attachState = MutableLiveData<Pair<Boolean, String>>()
    /** The viewer follows the room's anchor. */
    val isFollowed = LiveRoomViewModel.Signal<Boolean>()
    private var anchorUid = ""
    /** A request's failure message. */
    val imRoom = MutableLiveData<String>()

    val rtcCallback = object : RtcCallbackAdapter() {
        override fun onStatus(code: Int) {}

        override fun onJoinChannel(result: Int, channelId: Long, elapsed: Long) {
            seatJoined.postValue(result == 0)
        }
    }

    /** Asks whether room liveId can be watched; when it plays, the viewer joins its audience first. */
    fun canJoin(liveId: Int) = send(ApiUrls.MOBILE_API_LIVE_CAN_JOIN, liveId) { data ->
        val join = JSON.parseObject(data.toString(), LiveCanJoin::class.java)
        if (join.result == true && join.play == true) {
            send(ApiUrls.joinLiveRoomUrl, liveId) { liveCanJoin.value = join }
        } else {
            liveCanJoin.value = join
        }
    }

    fun getLiveInfo(liveId: Int, type: String) = send(ApiUrls.LIVE_INFO, liveId) { data ->
        val info = data.optJson("liveInfo")
        anchorUid = info.optString("ownerId")
        isFollowed.value = data.optBoolean("isFollowed")
        onlineInfo.value = LiveOnlineInfo(info.optInt("online"), info.optString("name"), info.optString("coverUrl"))
        topViewVisible.value = true
    }

    fun getOnlineList(liveId: Int) = getLiveInfo(liveId, "")

    /** The viewer follows (or no longer follows) room liveId's anchor. */
    fun follow(liveId: Int, follow: Boolean) =
        send(ApiUrls.SUBSCRIBE, liveId, mapOf("uid" to anchorUid, "subscribe" to "$follow")) { isFollowed.value = it.optBoolean("subscribe") }

    /** Asks for the mic (type inviteAttach, privateAttach or hugAttach; from where it was asked). */
    fun requestAttach(liveId: Int, from: String, type: String) =
        send(ApiUrls.LIVE_ATTACH, liveId, mapOf("from" to from, "type" to type)) { data ->
            attachState.value = Pair(true, data.optString("liveStatus"))
        }

    fun handleAttach(liveId: Int, from: String, type: String) = requestAttach(liveId, from, type)

    /** A pull player for url shown on texture; the loading layer shows until its first frame. */
    fun initPlayer(context: Context, texture: AdvanceTextureView, url: String, liveId: Int) {
        loadingText.value = "正在进入直播间..."
        livePlayer = NELivePlayer.create().apply {
            setDataSource(url)
            setOnPreparedListener { it.start() }
            setOnInfoListener { _, what, _ ->
                if (what == NELivePlayer.NELP_FIRST_VIDEO_RENDERED) loadingText.value = null
                true
            }
            setOnErrorListener { _, _, _ ->
                loadingText.value = "主播暂时离开，请稍候～"
                true
            }
            // The picture goes to the texture's surface, now or once the texture has one.
            texture.surfaceTexture?.let { setSurface(Surface(it)) }
        }
        texture.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                livePlayer?.setSurface(Surface(surface))
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    fun startPlay() {
        livePlayer?.prepareAsync()
    }

    fun releasePlayer() {
        livePlayer?.release()
        livePlayer = null
    }

    /** The seated viewer joins room liveId's RTC channel (its seat's picture and voice). */
    fun joinRtcRoom(liveId: Int) = LiveManager.instance.runWithRtc { joinChannel(null, "live-$liveId", UserData.getInstance().uid.toLong()) }

    fun leaveRtcRoom() {
        if (seatJoined.value == true) LiveManager.instance.runWithRtc { leaveChannel() }
        seatJoined.value = null
    }

    private fun send(url: String, liveId: Int, query: Map<String, String> = emptyMap(), done: (JsonData) -> Unit) {
        val request = JsonEventRequest(this, JsonData::class.java)
        request.requestData.setRequestUrl(url)
        request.requestData.addQueryData("liveId", liveId)
        query.forEach { (key, value) -> request.requestData.addQueryData(key, value) }
        request.setRequestHandler(object : RequestHandler<JsonData> {
            override fun processOriginData(jsonData: JsonData): JsonData = jsonData.optJson("data")

            override fun onRequestFinish(data: JsonData) = done(data)

            override fun onRequestFail(failData: FailData?) {
                imRoom.value = if (failData?.errorType == FailData.ERROR_CUSTOMIZED) failData.rawData.toString() else "网络不佳"
            }
        })
        request.enqueue()
    }
}
