/*
 * Handles two bus events on the main thread for one call-out dialog. A PreCallCheckEvent hands the
 * dialog's buttons to bindCallButtons. A CheckIntimacyEvent that passes starts the chosen call
 * path: for video, an online-status query that leads to CallParamCallback; for voice, a
 * call-parameter request into VoiceCallParamCallback. A CheckIntimacyEvent that fails swaps this
 * dialog for the one built by CallOutDialogHelper. Both paths read the companion's currentUser and
 * fromSource, which are set when the dialog initialises.
 */
package app.chat.dialog

import androidx.lifecycle.Lifecycle
import app.av.engine.CallSessionHolder
import app.av.engine.PeerOnlineStatusCallback as OnlineStatusCallback
import app.chat.dialog.CallOutDialogFragment.Companion.LOCK
import app.chat.dialog.CallOutDialogFragment.Companion.currentUser
import app.chat.dialog.CallOutDialogFragment.Companion.fromSource
import app.chat.intimacy.CallOutDialogHelper
import app.videocall.status.OnlineStatusRunnable
import base.toast.ToastManager
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.event.videocall.PreCallCheckEvent
import com.obvovik.lanling.feature.chat.data.intimacy.IntimacyData.WHERE
import com.obvovik.lanling.feature.voicecall.data.CallData
import com.obvovik.lib_av.AudioStateManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CallOutEventHandler(val fragment: CallOutDialogFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckIntimacyEvent) {
        // Events for which isNotFromThisRequestTag(LOCK) is true are dropped before any state is
        // read.
        if (event.isNotFromThisRequestTag(LOCK))
            return

        if (event.pass) {
            if (event.where == WHERE.VIDEO_CALL.type) {
                val user = currentUser
                if (user != null) {
                    val uid = user.uid
                    val callback = CallParamCallback(fragment)
                    // A call already in progress blocks the new video call with a toast, and the
                    // dialog stays open.
                    if (AudioStateManager.isCalling()) {
                        ToastManager.getInstance().show(R.string.call_is_calling_toast)
                    } else {
                        a_2.a(a_2.h("video_call_query_online_status"))
                        // Check whether the callee is online before requesting the call parameters
                        val runnable = OnlineStatusRunnable(uid, callback, fromSource)
                        // If rtmClient is null, the safe call skips the query, so no call
                        // parameters are requested and the dialog stays open.
                        CallSessionHolder.rtcEngineManager.rtmClient?.queryPeersOnlineStatus(setOf(uid), OnlineStatusCallback(runnable, uid))
                    }
                }
            } else if (event.where == WHERE.VOICE_CALL.type) {
                val user = currentUser
                if (user != null) {
                    a_2.a(a_2.h("voice_call_get_call_param_request_start"))
                    CallData.getVoiceCallParams(user.uid, VoiceCallParamCallback(fragment))
                }
            }
        } else if (event.dialog.valid &&
                fragment.activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true &&
                currentUser != null) {

            // Reached only when the check failed, the event's dialog is valid, the activity is at
            // least RESUMED and currentUser is set; otherwise nothing happens. The last argument
            // is true only when fromSource is exactly "user".
            fragment.activity?.supportFragmentManager?.let {
                CallOutDialogHelper.show(it, event.dialog, currentUser!!, event.where, "user" == fromSource)
            }

            // Closes this dialog after the handover, so only the dialog opened by
            // CallOutDialogHelper remains.
            fragment.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PreCallCheckEvent) {
        CallOutDialogFragment.bindCallButtons(fragment, event)
    }
}
