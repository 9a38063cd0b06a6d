/*
 * CallManager is a single shared object that drives one call engine and relays the engine's call
 * events to two listeners. Commands such as mute, speaker, video setup, effects, start and hang-up
 * go straight to mProxy, so mProxy must be assigned before any of them runs. Events arriving
 * through CallEventListener go to callListener, to applicationCallLifecycleListener, or to both.
 * applicationCallLifecycleListener has to be set before it is needed. callListener may be null at
 * any time, and events meant only for it are then dropped.
 */
package app.av.engine

import android.view.ViewGroup
import app.av.call.CallEngine
import app.av.listener.CallEventListener
import app.av.listener.CallStateListener
import app.av.message.CallMessage
import base.common.util.cache.DiskCache
import sdk.callback.LoginCallback
import base.common.util.net.callback.ResultCallback
import base.common.util.thread.TaskExecutor
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lib_av.AudioStateManager
import com.obvovik.lib_av.datamodel.CallParams

object CallManager : CallEventListener {
    /** The manager itself, under the names its callers use. */
    val instance get() = this
    val EMPTY get() = this

    val cache: DiskCache = a_2.a(a_2.c(), "call-cache", 1048576L)

    /**
     * Both lateinit fields throw UninitializedPropertyAccessException if they are read before they
     * are assigned; every command reads mProxy.
     */
    lateinit var mProxy: CallEngine
    lateinit var applicationCallLifecycleListener: CallStateListener
    /**
     * The setter is renamed for the JVM because the property's setter would otherwise clash with
     * the setCallListener function below, which takes the same parameter type.
     */
    @set:JvmName("assignCallListener")
    var callListener: CallStateListener? = null

    /**
     * A null value counts as "not muted", so setMuted(null) unmutes.
     */
    fun setMuted(muted: Boolean?) {
        mProxy.setMuted(muted == true)
    }

    fun isMuted(): Boolean? = mProxy.isMuted()

    fun sendResponse(fuid: String?, responseType: String, callback: LoginCallback? = null) {
        mProxy.sendResponse(fuid, responseType, callback)
    }

    /**
     * The engine is prepared before the listener is stored, so preparing cannot deliver events to
     * the new listener through this object.
     */
    fun setCallListener(listener: CallStateListener) {
        mProxy.prepare()
        callListener = listener
    }

    /**
     * Once the listener is cleared, every event that goes only through callListener?.… is silently
     * dropped until setCallListener is called again.
     */
    fun destroy() {
        mProxy.onDestroy()
        callListener = null
    }

    fun switchCamera() = mProxy.switchCamera()

    /** Mutes the microphone when it is on, and turns it on when muted. */
    fun switchMute() = setMuted(isMuted() != true)

    /**
     * This flag only remembers the last route this object asked for; it is never read back from
     * the engine, so a route change made elsewhere will put it out of step.
     */
    private var speakerOn = false

    /** Hands-free when the sound is at the ear, back to the ear when hands-free. */
    fun switchSpeaker() {
        speakerOn = !speakerOn
        setHandsFree(speakerOn)
    }

    /** Hands-free: the call's sound goes to the loudspeaker. */
    fun setHandsFree(enabled: Boolean) = mProxy.setSpeakerphone(enabled).also { speakerOn = enabled }

    fun setVideoContainer(container: ViewGroup) {
        mProxy.setupLocalVideo(container)
    }

    fun setRemoteVideoContainer(container: ViewGroup, fuid: String) {
        mProxy.setupRemoteVideo(container, fuid)
    }

    fun playAudioEffect(effectId: Int, filepath: String, volume: Double) {
        mProxy.playEffect(effectId, filepath, volume)
    }

    /**
     * The volume is widened to Double and played as the Double overload; for example 80 becomes
     * 80.0.
     */
    fun playAudioEffect(effectId: Int, filepath: String, volume: Int) = playAudioEffect(effectId, filepath, volume.toDouble())

    fun stopAudioEffect(effectId: Int) {
        mProxy.stopEffect(effectId)
    }

    fun startCall(params: CallParams, callback: ResultCallback<Boolean>?) {
        mProxy.startCall(params, callback)
    }

    fun hangUp(fuid: String, hangupType: String, callback: LoginCallback? = null) {
        // 单人语音进行中或等待中时，取当前通话的频道 ID
        val state = AudioStateManager.states.peek()
        // An example: a top state of "audio_single_waiting" whose params hold channelId "c1" takes
        // the two-argument hangUp, and hangupType is not passed on. With no state, any other
        // audioState, or a blank channelId, the three-argument form is used.
        val channelId = if (
            state != null && state.audioState == "audio_single_ongoing"
        ) {
            CallParams.from(state.params).channelId
        } else if (
            state != null && state.audioState == "audio_single_waiting"
        ) {
            CallParams.from(state.params).channelId
        } else {
            ""
        }
        if (channelId.isNotBlank()) {
            mProxy.hangUp(fuid, callback)
        } else {
            mProxy.hangUp(fuid, hangupType, callback)
        }
        // 清除之前的语音状态
        AudioStateManager.updateState(null)
    }

    override fun logout() {
        callListener?.logout()
    }

    override fun onAudioEffectFinished(effectId: Int) {
        callListener?.onAudioEffectFinished(effectId)
    }

    /**
     * Token expiry reaches only the application listener, never callListener.
     */
    override fun onTokenExpired() {
        applicationCallLifecycleListener.onTokenExpired()
    }

    override fun onPeerRinging(fuid: String) {
        callListener?.onPeerRinging(fuid)
    }

    override fun onPeerHangUp(fuid: String) {
        callListener?.onPeerHangUp(fuid)
    }

    override fun onHangUp(fuid: String, hangupType: String) {
        callListener?.onHangUp(fuid, hangupType)
    }

    override fun onMuteChanged(muted: Boolean) {
        callListener?.onMuteChanged(muted)
    }

    /**
     * callListener is typed CallStateListener, so this event is forwarded only when the listener
     * also implements CallEventListener; otherwise it is dropped.
     */
    override fun onPeerMuteChanged(fuid: String, muted: Boolean) {
        (callListener as? CallEventListener)?.onPeerMuteChanged(fuid, muted)
    }

    override fun onIncomingCall(
        fromUserId: String,
        params: CallParams,
        runnable: Runnable?
    ) {
        // The runnable runs here, before the application listener hears of the call, and the
        // listener is given null so that it cannot run it a second time.
        runnable?.run()
        applicationCallLifecycleListener.onIncomingCall(fromUserId, params, null)
    }

    /**
     * The application listener is told first, then callListener; onCallResponse below uses the
     * reverse order.
     */
    override fun onCallConnected(callParams: CallParams) {
        applicationCallLifecycleListener.onCallConnected(callParams)
        callListener?.onCallConnected(callParams)
    }

    override fun onCallResponse(
        params: CallParams,
        responseType: String,
        code: Int
    ) {
        callListener?.onCallResponse(params, responseType, code)
        applicationCallLifecycleListener.onCallResponse(params, responseType, code)
    }

    override fun onCallMessage(message: CallMessage) {
        // callListener is read when the task runs, not when the message arrives, so a destroy() in
        // between means the message is dropped.
        TaskExecutor.execute {
            callListener?.onCallMessage(message)
        }
    }

    override fun onCallError(fuid: String, errorType: String) {
        callListener?.onCallError(fuid, errorType)
    }

    override fun onPeerResponse(fuid: String, responseType: String, code: Int) {
        callListener?.onPeerResponse(fuid, responseType, code)
    }

    override fun onPeerStatus(fuid: String, status: Int?) {
        callListener?.onPeerStatus(fuid, status)
    }

    override fun onRemoteStateChanged(flag: Boolean, uid: String) {
        callListener?.onRemoteStateChanged(flag, uid)
    }

    override fun onDuration(durationMs: Long) {
        callListener?.onDuration(durationMs)
    }

    /**
     * As with onPeerMuteChanged, this is dropped unless callListener also implements
     * CallEventListener.
     */
    override fun onPeerJoined(fuid: String) {
        (callListener as? CallEventListener)?.onPeerJoined(fuid)
    }

    override fun onSpeakingChanged(speaking: Boolean) {
        callListener?.onSpeakingChanged(speaking)
    }

    override fun onPeerSpeakingChanged(fuid: String, speaking: Boolean) {
        callListener?.onPeerSpeakingChanged(fuid, speaking)
    }

    override fun onReset() {
        (callListener as? CallEventListener)?.onReset()
    }
}
