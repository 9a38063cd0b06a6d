package app.av.controller

import app.av.listener.CallStateListener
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

    override fun onCallConnected(callParams: CallParams) = handleCallType(callParams)

    override fun onPeerHangUp(fuid: String) = onCancel()

    override fun onHangUp(fuid: String, hangupType: String) = onCancel()

    override fun logout() = Unit
    override fun onAudioEffectFinished(effectId: Int) = Unit
    override fun onTokenExpired() = Unit
    override fun onPeerRinging(fuid: String) = Unit
    override fun onMuteChanged(muted: Boolean) = Unit
    override fun onCallResponse(params: CallParams, responseType: String, code: Int) = Unit
    override fun onCallMessage(message: CallMessage) = Unit
    override fun onCallError(fuid: String, errorType: String) = Unit
    override fun onPeerResponse(fuid: String, responseType: String, code: Int) = Unit
    override fun onPeerStatus(fuid: String, status: Int?) = Unit
    override fun onRemoteStateChanged(flag: Boolean, uid: String) = Unit
    override fun onDuration(durationMs: Long) = Unit
    override fun onSpeakingChanged(speaking: Boolean) = Unit
    override fun onPeerSpeakingChanged(fuid: String, speaking: Boolean) = Unit
}
