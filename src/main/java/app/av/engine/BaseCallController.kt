/*
 * Maps each engine-side call event to at most one screen-side call, and drops the events the
 * screen has no use for. A subclass implements the screen's listener. It also implements the
 * CallStateListener members not mapped here: onHangUp, logout, onAudioEffectFinished and
 * onCallError.
 */
package app.av.engine

import app.av.listener.CallEventListener
import app.av.message.CallMessage
import com.obvovik.lib_av.datamodel.CallParams

/**
 * Base of the video call screen's controller: it hears CallManager's events of the call and hands
 * them on under the screen's names (app.videocall.CallEventListener).
 */
abstract class BaseCallController : CallEventListener, app.videocall.CallEventListener {
    override fun onTokenExpired() = Unit
    override fun onPeerRinging(fuid: String) = Unit
    /**
     * Goes through this object's own onHangUp, with "negative" marking a hang-up by the peer.
     */
    override fun onPeerHangUp(fuid: String) = onHangUp(fuid, "negative")
    override fun onMuteChanged(muted: Boolean) = Unit
    override fun onIncomingCall(fromUserId: String, params: CallParams, runnable: Runnable?) = Unit
    /**
     * Calls the overload that takes the peer's fuid, not itself.
     */
    override fun onCallConnected(callParams: CallParams) = onCallConnected(callParams.fuid)
    override fun onCallResponse(params: CallParams, responseType: String, code: Int) = onJoinChannelResponse(params, responseType, code)
    override fun onCallMessage(message: CallMessage) = onReceiveMessage(message)
    /**
     * This onCallResponse is the overload taking a fuid, not the CallParams one above.
     */
    override fun onPeerResponse(fuid: String, responseType: String, code: Int) = onCallResponse(fuid, responseType, code)
    override fun onPeerStatus(fuid: String, status: Int?) = onCallCancelled(fuid, status)
    override fun onRemoteStateChanged(flag: Boolean, uid: String) = onUserStateChanged(flag, uid)
    /**
     * Whole seconds by integer division: 65,400 ms gives 65, and anything under 1000 ms gives 0.
     */
    override fun onDuration(durationMs: Long) = setCallDuration(durationMs / 1000)
    override fun onSpeakingChanged(speaking: Boolean) = Unit
    override fun onPeerSpeakingChanged(fuid: String, speaking: Boolean) = Unit
    override fun onPeerMuteChanged(fuid: String, muted: Boolean) = Unit
    override fun onPeerJoined(fuid: String) = onRemoteVideoConnected(fuid)
    override fun onReset() = onDisconnect()
}
