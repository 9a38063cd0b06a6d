/*
 * Click handler for the answer dialog. Nothing happens unless the static
 * SollatixAnswerDialog.callParams is set. When it is, the handler logs a success click and opens
 * the video call page with those params and their "scenario" payload string. It then calls e() on
 * the dialog.
 */
package com.obvovik.lanling.feature.sollatix.fragment

import android.view.View
import app.sollatix.SollatixAnswerDialog
import app.request.RequestBuilder
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.router.Router

internal class AnswerSendClickListener(private val dialog: SollatixAnswerDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        val callParams = SollatixAnswerDialog.callParams
        callParams?.let {
            RequestBuilder.logEvent("success", "result", "video_greeting_pop_up_click",
                "result", "success")
            Router.getInstance().startVideoCallPage(a_2.c(), callParams,
                callParams.getPayloadStringParams("scenario"), false, "app",true)
            dialog.e()
        }
    }
}
