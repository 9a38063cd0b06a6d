package app.videocall

import app.av.message.CallMessage
import com.obvovik.lib_av.datamodel.CallParams

/** What the video call screen does at each step of its call; app.av.engine.BaseCallController calls these. */
interface CallEventListener {
    fun logout()
    fun onAudioEffectFinished(effectId: Int)
    fun onReceiveMessage(message: CallMessage)
    fun setCallDuration(duration: Long)
    /** state: true while the peer's video is off. */
    fun onRemoteVideoStateChanged(fuid: String, state: Boolean)
    fun onRemoteVideoConnected(fuid: String)
    fun onHeadsetChanged(plugged: Boolean)
    fun syncSpeakerState(fuid: String)
    /** This side's answer (accept, refuse, ...) to the call went out. */
    fun onJoinChannelResponse(params: CallParams, responseType: String, result: Int)
    /** The peer answered this side's call (accept, refuse, busy_line). */
    fun onCallResponse(fuid: String, reason: String, errorCode: Int)
    fun onCallCancelled(fuid: String, remainTime: Int?)
    fun onCallClosed(callParams: CallParams)
    fun onCallError(fuid: String, errorType: String)
    fun onDisconnect()
    fun onCallConnected(fuid: String)
    /** type: "negative" when the peer hung up, else how this side did. */
    fun onHangUp(fuid: String, type: String)
    fun uploadLog()
    fun onUserStateChanged(enabled: Boolean, uid: String)
}
