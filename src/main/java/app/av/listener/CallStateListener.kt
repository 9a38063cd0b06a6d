package app.av.listener

import app.av.message.CallMessage
import com.obvovik.lib_av.datamodel.CallParams

/** What CallManager tells the call page and the application of a call's course. */
interface CallStateListener {
    fun logout()
    fun onAudioEffectFinished(effectId: Int)
    fun onTokenExpired()
    fun onPeerRinging(fuid: String)
    fun onPeerHangUp(fuid: String)
    fun onHangUp(fuid: String, hangupType: String)
    fun onMuteChanged(muted: Boolean)
    /** runnable, when given, is what answering the call runs. */
    fun onIncomingCall(fromUserId: String, params: CallParams, runnable: Runnable?)
    fun onCallConnected(callParams: CallParams)
    fun onCallResponse(params: CallParams, responseType: String, code: Int)
    fun onCallMessage(message: CallMessage)
    fun onCallError(fuid: String, errorType: String)
    fun onPeerResponse(fuid: String, responseType: String, code: Int)
    fun onPeerStatus(fuid: String, status: Int?)
    fun onRemoteStateChanged(flag: Boolean, uid: String)
    fun onDuration(durationMs: Long)
    fun onSpeakingChanged(speaking: Boolean)
    fun onPeerSpeakingChanged(fuid: String, speaking: Boolean)
}
