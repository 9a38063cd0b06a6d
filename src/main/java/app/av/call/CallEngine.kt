package app.av.call

import android.view.ViewGroup
import com.obvovik.lib_av.datamodel.CallParams
import base.common.util.net.callback.ResultCallback
import sdk.callback.LoginCallback

/**
 * What CallManager hands every call action to: the RTC/RTM engine of one-to-one calls.
 */
interface CallEngine {
    fun prepare()
    fun onStart()
    fun onStop()
    fun onDestroy()
    fun setMuted(muted: Boolean)
    fun isMuted(): Boolean?
    fun setVideoEnabled(enabled: Boolean)
    fun setPreviewEnabled(enabled: Boolean)
    fun switchCamera()
    fun setSpeakerphone(enabled: Boolean)
    fun setupLocalVideo(container: ViewGroup)
    fun setupRemoteVideo(container: ViewGroup, fuid: String)
    fun playEffect(effectId: Int, filepath: String, volume: Double)
    fun stopEffect(effectId: Int)
    fun startCall(params: CallParams, callback: ResultCallback<Boolean>?)
    fun sendResponse(fuid: String?, responseType: String, callback: LoginCallback?)
    /** Leaves the current channel: the peer hears a plain hang-up. */
    fun hangUp(fuid: String, callback: LoginCallback?)
    /** Hangs up the call under way, whoever its peer. */
    fun hangUp()
    /** Answers or ends a call with no channel yet: the peer hears hangupType (accept, refuse, ...). */
    fun hangUp(fuid: String, hangupType: String, callback: LoginCallback?)
    /** The call screen's answer to an invitation: accepting joins the channel, any other answer ends the call. */
    fun respond(fuid: String?, responseType: String, callback: LoginCallback?) = hangUp(fuid.orEmpty(), responseType, callback)
}
