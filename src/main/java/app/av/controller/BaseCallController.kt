package app.av.controller

import androidx.fragment.app.FragmentActivity
import app.av.callback.CallEventListener as CallPageListener
import app.av.listener.CallEventListener
import app.base.dialog.BaseDialogFragment
import com.obvovik.lib_av.datamodel.CallParams
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject

/**
 * Base of a call page's controller: it hears CallManager's engine events and turns them into the
 * page's steps (CallPageListener). The page's evaluation dialog ends the page when destroyed.
 */
abstract class BaseCallController(val mFragmentActivity: FragmentActivity) : CallEventListener, CallPageListener,
    BaseDialogFragment.CallEventListener {

    /** What the page shows of the app when it comes back to the front. */
    var appState: String? = null
    var statusSubject: Subject<Any>? = null
    /** The fetch of the peer's user info; released with the page. */
    var pendingDisposable: Disposable? = null

    open fun release() {
        pendingDisposable?.dispose()
    }

    override fun onDestroy() = mFragmentActivity.finishAndRemoveTask()

    override fun onTokenExpired() = Unit

    override fun onPeerRinging(fuid: String) = Unit

    override fun onPeerHangUp(fuid: String) = onCallHangUp(fuid, "negative")

    override fun onHangUp(fuid: String, hangupType: String) = onCallHangUp(fuid, hangupType)

    override fun onMuteChanged(muted: Boolean) = Unit

    override fun onIncomingCall(fromUserId: String, params: CallParams, runnable: Runnable?) = Unit

    override fun onCallConnected(callParams: CallParams) = onCallConnected(callParams.fuid)

    override fun onCallResponse(params: CallParams, responseType: String, code: Int) {
        if (responseType == "refuse") onCallRejected(params) else onCallAccepted(params, responseType, code)
    }

    override fun onPeerResponse(fuid: String, responseType: String, code: Int) = onCallResponseReceived(fuid, responseType, code)

    override fun onPeerStatus(fuid: String, status: Int?) = onCallCancelled(fuid, status)

    override fun onRemoteStateChanged(flag: Boolean, uid: String) {
        onRemoteStatusChanged(flag, uid)
        onRemoteVideoStatus(uid, flag)
    }

    override fun onDuration(durationMs: Long) = setCallDuration(durationMs / 1000)

    override fun onSpeakingChanged(speaking: Boolean) = Unit

    override fun onPeerSpeakingChanged(fuid: String, speaking: Boolean) = Unit

    override fun onPeerMuteChanged(fuid: String, muted: Boolean) = Unit

    override fun onPeerJoined(fuid: String) {
        onRemoteJoined(fuid)
        showRemoteVideo(fuid)
    }

    override fun onReset() = onCallEnded()
}
