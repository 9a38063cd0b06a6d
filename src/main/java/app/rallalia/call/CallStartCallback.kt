/*
 * Receives the outcome of the startCall made by CallPermissionConsumer. Success only logs an
 * event, whatever the Boolean value, while an error records an "sdk_error" failure and ends the
 * call.
 */
package app.rallalia.call

import base.common.util.net.callback.ResultCallback
import app.rallalia.analytics.RallaLiaAnalytics
import com.uc.webview.export.internal.utility.a_2

class CallStartCallback(private val fragment: RallaLiaCallViewController) : ResultCallback<Boolean> {

    override fun onSuccess(result: Boolean) {
        a_2.a(a_2.h("video_math_call_success"))
    }

    override fun onError(e: Throwable) {
        RallaLiaAnalytics.trackCallFailure("sdk_error")
        fragment.finishCall()
    }
}
