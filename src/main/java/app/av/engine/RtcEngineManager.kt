package app.av.engine

import app.av.callback.TouchIgnoreListener
import app.modules.av.room.RoomRtmManager

import app.av.call.EngineCallback
import app.av.camera.AgoraCameraEventHandler
import base.common.util.cache.DiskCache
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lib_av.manager.AgoraManager
import io.agora.capture.video.camera.CameraVideoManager
import io.agora.rtc.RtcEngine
import io.agora.rtm.RtmClient
import lib.av.CallSessionClient
import java.io.File

class RtcEngineManager private constructor() {
    companion object {
        val instance = RtcEngineManager()
        val agoraLogCache: DiskCache = a_2.a(a_2.c(), "agora_log", 1024L)
        /**
         * Both log paths sit in the cache directory. A directory d gives d/agora-sdk-rtm.log.
         */
        val rtmLogPath: String = "${agoraLogCache.directory}${File.separator}agora-sdk-rtm.log"
        val rtcLogPath: String = "${agoraLogCache.directory}${File.separator}agora-sdk-rtc.log"
    }

    var rtcEngine: RtcEngine? = null

    /**
     * This is null unless cameraManager is set and its preprocessor is an AgoraCameraEventHandler.
     */
    val preprocessorSource: CallSessionClient?
        get() = (cameraManager?.preprocessor as? AgoraCameraEventHandler)?.sessionClient

    var callback: EngineCallback? = null
    @JvmField var loginRunnable: Runnable? = null

    @JvmField var cameraManager: CameraVideoManager? = null

    /**
     * The client is created on first access. A null from the provider throws, and lazy keeps no
     * failed result, so the next access tries again.
     */
    val rtmClient: RtmClient by lazy { AgoraManager.RtmClientProvider(this).get() ?: throw RuntimeException("rtm client create failure!!") }
    /** rtmClient, under the call form some Kotlin callers use. */
    @JvmName("rtmClientOrNull") fun getRtmClient(): RtmClient? = rtmClient
    val channelSet: MutableSet<String> = mutableSetOf()

    val rtmListener = RtmEventForwarder(
        this
    )

    val rtcListener: RtcEventForwarder = RtcEventForwarder(
        this
    )

    /** The voice room that hears the room's channel (RoomViewController); none outside a room. */
    var listener: TouchIgnoreListener? = null

    /** The room's audio engine: this manager once its RTC engine is made. */
    val engine: RtcEngineManager? get() = if (rtcEngine != null) this else null

    /** A voice room's place: "announcer" speaks, any other ("audience") listens. */
    fun setRole(role: String) {
        listener?.onClientRoleChanged(role != "announcer")
    }

    fun setMute(muted: Boolean) {
        rtcEngine?.muteLocalAudioStream(muted)
        listener?.onLocalMuteChanged(muted)
    }

    /** Leaves a room's channels (messages, then audio); keepService keeps the audio service for the family page. */
    fun leaveChannel(channelId: String, keepService: Boolean) {
        RoomRtmManager.instance.rtmController?.leave()
        // the audio leaves the room's channel only while it is in it (a call may have joined since)
        if (channelSet.remove(channelId)) rtcEngine?.leaveChannel()
    }
}
