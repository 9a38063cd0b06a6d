package app.av.callback

import app.av.message.CallMessage
import com.obvovik.lib_av.datamodel.CallParams

/** What a call page does at each step of its call; BaseCallController calls these. */
interface CallEventListener {
    fun enqueueJob()
    fun logout()
    fun onAudioEffectFinished(effectId: Int)
    fun onHeadsetStateChanged(connected: Boolean)
    /** The local side's answer to an incoming call (accept, refuse, ...) went out. */
    fun onCallAccepted(params: CallParams, responseType: String, status: Int)
    /** The peer ended the call before it connected. */
    fun onCallCancelled(fuid: String, code: Int?)
    fun onCallConnected(fuid: String)
    fun onCallEnded()
    fun onCallError(fuid: String, errorType: String)
    /** hangUpType: "positive" when this side hung up, "negative" when the peer did. */
    fun onCallHangUp(fuid: String, hangUpType: String)
    fun onCallMessage(message: CallMessage)
    fun onCallRejected(params: CallParams)
    /** The peer answered this side's call (accept, refuse, busy_line). */
    fun onCallResponseReceived(fuid: String, responseType: String, status: Int)
    fun onRemoteJoined(fuid: String)
    fun onRemoteStatusChanged(connected: Boolean, uid: String)
    fun onRemoteVideoStatus(fuid: String, enabled: Boolean)
    fun setCallDuration(seconds: Long)
    fun showRemoteVideo(fuid: String)
}
