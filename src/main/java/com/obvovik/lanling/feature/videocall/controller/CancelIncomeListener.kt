/*
 * Handles the cancel button on an incoming call, choosing between two paths by the local user's
 * gender from UserData.
 */
package com.obvovik.lanling.feature.videocall.controller

import android.view.View
import app.base.user.UserData
import app.videocall.controller.ContinueDialogListener
import app.videocall.controller.VideoCallViewController
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

class CancelIncomeListener(private val controller: VideoCallViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        // Non-male users get a confirm dialog instead of an immediate refusal; the dialog is
        // handed a ContinueDialogListener bound to this same controller.
        if (!UserData.getInstance().user.isMale()) {

            LanLingNormalDialog.show(controller.mFragmentActivity.supportFragmentManager,
                title = a_2.h(R.string.video_call_female_cancel_income_dialog_title),
                subTitle = a_2.l(a_2.h(R.string.video_call_female_cancel_income_dialog_content)),
                positive = a_2.h(R.string.video_call_female_cancel_income_dialog_positive),
                negative = a_2.h(R.string.video_call_female_cancel_income_dialog_negative),
                listener = ContinueDialogListener(controller))

        } else {
            // Male users end the call at once, in this order: the call record is sent, then the
            // call is refused, then it is finished.
            controller.sendCallRecord()
            controller.refuseCall()
            controller.finishCall()
        }
    }
}
