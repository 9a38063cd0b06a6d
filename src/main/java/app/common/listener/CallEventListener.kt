package app.common.listener

import app.av.message.CallMessage
import app.base.dialog.BaseDialogFragment
import com.obvovik.lib_av.datamodel.CallParams

/**
 * The voice-match call page's names for its call's course; BaseCallController2 hands CallManager's
 * events on under them. onDestroy is the rating dialog's end.
 */
interface CallEventListener : BaseDialogFragment.CallEventListener {
    fun onCallCanceled(fuid: String, code: Int?)
    fun onCallConnected(fuid: String)
    fun onMessage(message: CallMessage)
    /** hangupType: "negative" when the peer hung up, else how this side did. */
    fun onHangup(fuid: String, hangupType: String)
    fun onRemoteMuteChanged(fuid: String, muted: Boolean)
    fun onLocalMuteChanged(muted: Boolean)
    fun onHeadsetChanged(plugged: Boolean)
    fun onInviteResponse(fuid: String, responseType: String, code: Int)
    fun onCallEnd(callParams: CallParams)
    /** duration in whole seconds since the call connected. */
    fun onCallDuration(duration: Long)
    fun onUserStateChanged(enabled: Boolean, uid: String)
    fun onCallRinging(fuid: String)
}
