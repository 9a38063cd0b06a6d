/*
 * Runs one-to-one calls over Agora, with RTC for media in a shared channel and RTM peer messages
 * for signalling. The caller joins the channel and then sends "invite". The callee stores the
 * invitation as params and, on accept, joins the same channel. When the other side joins, the RTC
 * handler records its engine id and the connect time, which drive the duration reports and the
 * remote video. A "hangup", a refusing response, or the peer going offline ends the call.
 * leaveChannel clears connectedAt and remoteUid, and that reset is what lets the next invitation
 * through instead of being answered busy.
 */
package av.call

import android.os.SystemClock
import android.view.ViewGroup
import app.av.call.CallEngine
import app.av.call.EngineCallback
import app.av.engine.CallManager
import app.av.engine.RtcEngineHolder
import app.av.message.CallMessage
import base.common.util.net.callback.ResultCallback
import `in`.srain.cube.request.JsonData
import com.obvovik.lib_av.datamodel.CallParams
import com.obvovik.lib_av.manager.AgoraManager
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import io.agora.rtm.ErrorInfo
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import org.json.JSONObject
import sdk.callback.LoginCallback

/**
 * The call engine of one-to-one calls. Agora RTC carries the media of the call's channel; RTM
 * carries the signalling between the two sides as JSON peer messages: "invite" (with the
 * channel and the kind of call), "response" (accept, refuse, busy_line, ...) and "hangup". The server's
 * messages into a running call (a "type" and its "data", no "action") go to CallManager.onCallMessage.
 * What the engines report goes to CallManager.
 */
class DefaultCallHandler : CallEngine, EngineCallback {
    /**
     * Looked up on each access rather than captured, so it follows whatever RtcEngineHolder holds
     * at the time.
     */
    private val manager get() = RtcEngineHolder.engineManager
    /**
     * Null while the manager holds no engine; every engine call below uses ?. and does nothing in
     * that case.
     */
    private val engine: RtcEngine?
        get() = manager.rtcEngine
    /** The call under way: the one started, or the last invitation received. */
    private var params: CallParams? = null
    private var muted = false
    /**
     * Holds elapsedRealtime from when the peer joined, and 0 when no call is connected. Both the
     * busy check and the duration reports rely on it being 0 outside a call.
     */
    private var connectedAt = 0L
    /** The id the engine gave the other side in the channel, 0 until it joins. */
    private var remoteUid = 0

    /** From its creation (AppInitializer), the engine hears the signalling, so invitations reach it. */
    init {
        manager.callback = this
    }

    override val rtcHandler = object : IRtcEngineEventHandler() {
        override fun onUserJoined(uid: Int, elapsed: Int) {
            // A join arriving with no call under way is ignored, so it neither sets connectedAt
            // nor marks the handler busy.
            val call = params ?: return
            remoteUid = uid
            connectedAt = SystemClock.elapsedRealtime()
            CallManager.onPeerJoined(call.fuid)
            CallManager.onCallConnected(call)
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            // Whatever uid went offline, the hang-up is reported for the current call's fuid.
            params?.let { CallManager.onPeerHangUp(it.fuid) }
        }

        override fun onRtcStats(stats: RtcStats?) {
            // Duration is reported only after connecting. For example, stats arriving 65000 ms
            // after onUserJoined report a duration of 65000.
            if (connectedAt > 0) CallManager.onDuration(SystemClock.elapsedRealtime() - connectedAt)
        }

        override fun onAudioEffectFinished(soundId: Int) {
            CallManager.onAudioEffectFinished(soundId)
        }

        override fun onTokenPrivilegeWillExpire(token: String?) {
            CallManager.onTokenExpired()
        }
    }

    override val rtmClientListener = object : RtmClientListener {
        override fun onMessageReceived(message: RtmMessage, peerId: String) {
            // Text that is not valid JSON is dropped.
            val json = runCatching { JSONObject(message.text) }.getOrNull() ?: return
            when (json.optString("action")) {
                "invite" -> {
                    // While connected to someone else, a new inviter gets busy_line and the
                    // current params are kept. An invite from the current peer falls through and
                    // replaces params.
                    if (connectedAt > 0 && params?.fuid != peerId) {
                        send(peerId, JSONObject().put("action", "response").put("type", "busy_line")) {}
                        return
                    }
                    val call = CallParams().apply {
                        channelId = json.optString("channelId")
                        fuid = peerId
                        type = json.optString("type")
                        payload = json.optString("payload")
                    }
                    params = call
                    CallManager.onIncomingCall(peerId, call, null)
                }
                "response" -> {
                    val type = json.optString("type")
                    CallManager.onPeerResponse(peerId, type, 0)
                    // Any response other than accept or ringing, such as refuse or busy_line,
                    // leaves the channel that startCall joined.
                    if (type != "accept" && type != "ringing") leaveChannel()
                    if (type == "ringing") CallManager.onPeerRinging(peerId)
                }
                "hangup" -> {
                    leaveChannel()
                    CallManager.onPeerHangUp(peerId)
                }
                "" -> if (json.has("data")) {
                    // A message with no action and a data object is a server message. Without data
                    // it is ignored, and so are unknown actions.
                    CallManager.onCallMessage(CallMessage(json.optString("type"), JsonData.create(json.optJSONObject("data"))))
                }
            }
        }

        override fun onTokenExpired() {
            CallManager.onTokenExpired()
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {}
        override fun onImageMessageReceivedFromPeer(message: RtmImageMessage?, peerId: String?) {}
        override fun onFileMessageReceivedFromPeer(message: RtmFileMessage?, peerId: String?) {}
        override fun onMediaUploadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {}
        override fun onMediaDownloadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {}
        override fun onPeersOnlineStatusChanged(peersStatus: MutableMap<String, Int>?) {
            peersStatus?.forEach { (fuid, status) -> CallManager.onPeerStatus(fuid, status) }
        }
    }

    /** Takes the engines' events and creates the RTC engine on first use. */
    override fun prepare() {
        // Set here as well as in init, so the engines' events reach this handler before each call.
        // The engine itself is created only once and then reused.
        manager.callback = this
        if (manager.rtcEngine == null) manager.rtcEngine = AgoraManager.createRtcEngine(manager)
    }

    override fun onStart() {
        engine?.startPreview()
    }

    override fun onStop() {
        engine?.stopPreview()
    }

    override fun onDestroy() {
        leaveChannel()
        // Cleared after leaving the channel, so the next call starts unmuted and without a
        // previous peer.
        params = null
        muted = false
    }

    override fun setMuted(muted: Boolean) {
        this.muted = muted
        engine?.muteLocalAudioStream(muted)
        CallManager.onMuteChanged(muted)
    }

    override fun isMuted(): Boolean? = muted

    override fun setVideoEnabled(enabled: Boolean) {
        engine?.enableLocalVideo(enabled)
    }

    override fun setPreviewEnabled(enabled: Boolean) {
        if (enabled) engine?.startPreview() else engine?.stopPreview()
    }

    override fun switchCamera() {
        engine?.switchCamera()
    }

    override fun setSpeakerphone(enabled: Boolean) {
        engine?.setEnableSpeakerphone(enabled)
    }

    override fun setupLocalVideo(container: ViewGroup) {
        // Uid 0 in the canvas stands for the local user's own video.
        engine?.setupLocalVideo(VideoCanvas(rendererIn(container), VideoCanvas.RENDER_MODE_HIDDEN, 0))
    }

    override fun setupRemoteVideo(container: ViewGroup, fuid: String) {
        // Uses the id seen in onUserJoined when there is one. Otherwise it falls back to fuid as a
        // number: "1234" gives 1234, and "abc" gives 0.
        val uid = if (remoteUid != 0) remoteUid else fuid.toIntOrNull() ?: 0
        engine?.setupRemoteVideo(VideoCanvas(rendererIn(container), VideoCanvas.RENDER_MODE_HIDDEN, uid))
    }

    private fun rendererIn(container: ViewGroup) = RtcEngine.CreateRendererView(container.context).also {
        // Removes any earlier renderer, so each container shows a single video.
        container.removeAllViews()
        container.addView(it)
    }

    override fun playEffect(effectId: Int, filepath: String, volume: Double) {
        // Plays the effect once (loop count 0), at normal pitch, centred, and without publishing
        // it to the channel.
        engine?.audioEffectManager?.playEffect(effectId, filepath, 0, 1.0, 0.0, volume, false)
    }

    override fun stopEffect(effectId: Int) {
        engine?.audioEffectManager?.stopEffect(effectId)
    }

    /**
     * Joins the call's channel and invites the other side to it. The callback hears true once the
     * invitation is sent; if it cannot be, the channel is left and the call ends in an error.
     */
    override fun startCall(params: CallParams, callback: ResultCallback<Boolean>?) {
        // prepare runs first so the engine exists before joinChannel. The channel is joined before
        // the invite is sent, so the caller is already in it when the callee accepts.
        prepare()
        this.params = params
        engine?.joinChannel(null, params.channelId, null, 0)
        send(params.fuid, JSONObject().put("action", "invite").put("channelId", params.channelId)
            .put("type", params.type).put("payload", params.payload)) { error ->
            if (error == null) {
                callback?.onSuccess(true)
            } else {
                // A failed invite leaves the channel joined above, so no call keeps running that
                // the peer never heard of.
                leaveChannel()
                callback?.onError(RuntimeException(error.toString()))
                CallManager.onCallError(params.fuid, "invite_failed")
            }
        }
    }

    /** Answers the invitation of fuid; accepting joins its channel. */
    override fun sendResponse(fuid: String?, responseType: String, callback: LoginCallback?) {
        // params is read once, so the later report names the call this answer was for.
        val call = params
        if (responseType == "accept" && call != null) {
            prepare()
            engine?.joinChannel(null, call.channelId, null, 0)
        }
        send(fuid.orEmpty(), JSONObject().put("action", "response").put("type", responseType)) { error ->
            if (error == null) callback?.onSuccess() else callback?.onError(RuntimeException(error.toString()))
            // This is reported whether or not the send succeeded; errorCode 0 means the message
            // went out.
            call?.let { CallManager.onCallResponse(it, responseType, error?.errorCode ?: 0) }
        }
    }

    override fun hangUp(fuid: String, callback: LoginCallback?) {
        leaveChannel()
        send(fuid, JSONObject().put("action", "hangup")) { error ->
            if (error == null) callback?.onSuccess() else callback?.onError(RuntimeException(error.toString()))
        }
        // The hang-up is reported and params cleared straight away, without waiting for the send
        // result.
        CallManager.onHangUp(fuid, "hangup")
        params = null
    }

    override fun hangUp() {
        params?.let { hangUp(it.fuid, null) }
    }

    override fun hangUp(fuid: String, hangupType: String, callback: LoginCallback?) {
        // Sends hangupType as a response first. With "accept" the channel is joined and the call
        // goes on; any other type also ends the call here.
        sendResponse(fuid, hangupType, callback)
        if (hangupType != "accept") {
            leaveChannel()
            CallManager.onHangUp(fuid, hangupType)
            params = null
        }
    }

    private fun leaveChannel() {
        // Resetting these marks the handler as free, so a later invite from another peer is no
        // longer answered with busy_line.
        connectedAt = 0L
        remoteUid = 0
        engine?.leaveChannel()
    }

    /** Sends one signalling message to fuid; done hears null once it is sent, else why not. */
    private fun send(fuid: String, json: JSONObject, done: (ErrorInfo?) -> Unit) {
        val client = manager.rtmClient
        // done is called once, with null from onSuccess or with the error from onFailure.
        client.sendMessageToPeer(fuid, client.createMessage(json.toString()), null, object : io.agora.rtm.ResultCallback<Void> {
            override fun onSuccess(result: Void?) = done(null)
            override fun onFailure(errorInfo: ErrorInfo) = done(errorInfo)
        })
    }
}
