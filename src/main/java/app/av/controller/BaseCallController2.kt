package app.av.controller

import app.av.listener.CallStateListener
import app.common.listener.CallEventListener
import app.av.message.CallMessage
import com.obvovik.lib_av.datamodel.CallParams
import core.lifecycle.AppActivityLifecycleCallbacks

/**
 * Base of what hears CallManager's call events beside a call page: an incoming call goes to
 * onReceiveCallParams, a connected call to handleCallType (what announced it ends), a call the peer
 * or this side ends to onCancel, and a call kept pending while the app was in the back is launched
 * by processPendingParams once the app is back in front.
 */
abstract class BaseCallController2 : CallStateListener, AppActivityLifecycleCallbacks.LifecycleListener {
    open fun onReceiveCallParams(fromUserId: String, params: CallParams, runnable: Runnable) = Unit

    open fun handleCallType(callParams: CallParams) = Unit

    open fun onCancel() = Unit

    open fun processPendingParams() = Unit

    override fun onBackToFront() = processPendingParams()

    override fun onIncomingCall(fromUserId: String, params: CallParams, runnable: Runnable?) =
        onReceiveCallParams(fromUserId, params, runnable ?: Runnable {})

    /**
     * A call page's controller (VoiceCallViewController) hears the call's course under these names;
     * the voice-match page's (a CallEventListener) under its own, which these hand it on to.
     */
    private val events get() = this as? CallEventListener
    open fun onPeerReady(fuid: String) { events?.onCallRinging(fuid) }
    open fun onCallEnded(callParams: CallParams) { events?.onCallEnd(callParams) }
    open fun setCallDuration(duration: Long) { events?.onCallDuration(duration) }
    open fun onAudioMuteChanged(muted: Boolean) { events?.onLocalMuteChanged(muted) }
    open fun onWiredHeadsetChanged(plugged: Boolean) { events?.onHeadsetChanged(plugged) }
    open fun onConnected(fuid: String) { events?.onCallConnected(fuid) }
    /** hangUpType: "negative" when the peer hung up, else how this side did. */
    open fun onDisconnected(fuid: String, hangUpType: String) { events?.onHangup(fuid, hangUpType) }
    open fun onError(fuid: String, errorType: String) = Unit
    open fun onResponse(fuid: String, responseType: String, code: Int) { events?.onInviteResponse(fuid, responseType, code) }
    open fun onCancel(fuid: String, code: Int?) { events?.onCallCanceled(fuid, code) }
    open fun onCallStateChanged(params: CallParams, responseType: String, code: Int) = Unit
    open fun onNetworkChanged(available: Boolean, uid: String) { events?.onUserStateChanged(available, uid) }
    open fun handleMessage(message: CallMessage) { events?.onMessage(message) }

    override fun onCallConnected(callParams: CallParams) {
        handleCallType(callParams)
        onConnected(callParams.fuid)
    }

    override fun onPeerHangUp(fuid: String) {
        onCancel()
        onDisconnected(fuid, "negative")
    }

    override fun onHangUp(fuid: String, hangupType: String) {
        onCancel()
        onDisconnected(fuid, hangupType)
    }

    override fun logout() = Unit
    override fun onAudioEffectFinished(effectId: Int) = Unit
    override fun onTokenExpired() = Unit
    override fun onPeerRinging(fuid: String) = onPeerReady(fuid)
    override fun onMuteChanged(muted: Boolean) = onAudioMuteChanged(muted)
    override fun onCallResponse(params: CallParams, responseType: String, code: Int) = onCallStateChanged(params, responseType, code)
    override fun onCallMessage(message: CallMessage) = handleMessage(message)
    override fun onCallError(fuid: String, errorType: String) = onError(fuid, errorType)
    override fun onPeerResponse(fuid: String, responseType: String, code: Int) = onResponse(fuid, responseType, code)
    override fun onPeerStatus(fuid: String, status: Int?) = onCancel(fuid, status)
    override fun onRemoteStateChanged(flag: Boolean, uid: String) = onNetworkChanged(flag, uid)
    override fun onDuration(durationMs: Long) = setCallDuration(durationMs / 1000)
    override fun onSpeakingChanged(speaking: Boolean) = Unit
    override fun onPeerSpeakingChanged(fuid: String, speaking: Boolean) = Unit
}
