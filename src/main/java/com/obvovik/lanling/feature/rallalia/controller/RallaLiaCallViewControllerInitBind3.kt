/*
 * Click handler for hanging up the call, which goes through a confirmation dialog whose confirm
 * button runs HangupClickListener and whose cancel button runs LogClickListener. It does nothing
 * when no remote id is set.
 */
package com.obvovik.lanling.feature.rallalia.controller

import app.rallalia.call.RallaLiaCallViewController
import app.rallalia.call.HangupClickListener
import app.rallalia.call.LogClickListener
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import base.toast.ToastManager
import kotlin.jvm.internal.Lambda

class RallaLiaCallViewControllerInitBind3(private val controller: RallaLiaCallViewController) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(view: View) {
        if (TextUtils.isEmpty(controller.remoteFuid)) {
            return
        }
        // While the connect-timeout subscription is still live, hanging up is refused with a toast
        // and no dialog is shown. A null or already disposed subscription lets the dialog open.
        if (controller.connectTimeoutDisposable != null && controller.connectTimeoutDisposable?.isDisposed == false) {
            a_2.a(a_2.h("video_match_call_hangup_refuse"))
            ToastManager.getInstance().show(R.string.video_match_waiting_connect_toast)
            return
        }
        AlertDialog.Builder(controller.mFragmentActivity).run {
            setMessage(R.string.video_call_hangup_confirm_dialog_message)
            setPositiveButton(R.string.action_confirm, HangupClickListener(controller))
            setNegativeButton(R.string.action_cancel, LogClickListener)
            show()
        }
    }

}
