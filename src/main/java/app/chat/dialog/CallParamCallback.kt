/*
 * Receives the video call parameters fetched after the online-status check, opens the video call
 * page with them and closes the call-out dialog. On failure it reports the error through a_2 and
 * leaves the dialog open.
 */
package app.chat.dialog

import app.chat.dialog.CallOutDialogFragment.Companion.fromSource
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import core.callback.RequestCallback as DataCallback

class CallParamCallback(val fragment: CallOutDialogFragment) : DataCallback<CallParams> {

    override fun onSuccess(callParams: CallParams) {
        fragment.activity?.let { host ->
            Router.getInstance().startVideoCallPage(host, callParams, fromSource, true)
        }

        // Dismisses even when the fragment has no activity and no page was opened.
        fragment.dismiss()
    }

    override fun onError(e: Throwable) {
        val message = e.message
        val event = a_2.h("video_call_get_call_param_request_failure")
        // A null message is passed on as an empty reason.
        a_2.a(event, "reason", message ?: "")
        a_2.a(event)
    }
}
