/*
 * Turns the result of a report request into a toast. Success shows a confirmation and then calls
 * i() on the dialog; failure only shows an error toast.
 */
package app.lorsafen

import base.toast.ToastManager
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import core.callback.RequestCallback

class ReportCallback(val dialog: LorsaFenReportDialog) : RequestCallback<String> {
    override fun onSuccess(data: String) {
        ToastManager.getInstance().show(a_2.h(R.string.report_voice_match_success_message), false)
        dialog.i()
    }
    override fun onError(e: Throwable) {
        ToastManager.getInstance().show(a_2.h(R.string.report_failure_message), false)
    }
}
