/*
 * Reports the outcome of starting an outgoing call. Success logs an analytics event whatever the
 * returned Boolean is. An error logs a failure with reason "sdk_error" when a tracker exists, then
 * always ends the call through the presenter.
 */
package app.lorsafen.call

import android.os.Bundle
import base.analytics.AnalyticsTracker
import lib.common.core.base.Analytics
import base.common.util.net.callback.ResultCallback

class CallStartCallback(private val presenter: LorsaFenCallViewController) : ResultCallback<Boolean> {
    override fun onSuccess(status: Boolean) {
        Analytics.getInstance().logEvent("voice_match_call_success")
    }

    override fun onError(e: Throwable) {
        val bundle = Bundle().apply {
            putString("reason", "sdk_error")
        }
        val tracker = Analytics.getInstance().tracker
        if (tracker != null) {
            (tracker as AnalyticsTracker).logEvent("voice_match_call_failure", bundle)
        }
        presenter.finishCall()
    }
}
