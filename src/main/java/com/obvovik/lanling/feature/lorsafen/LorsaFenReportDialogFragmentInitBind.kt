/*
 * Click handlers for the voice-match report dialog. Submit builds one POST from the dialog's
 * arguments and its adapter's selection, then hands the outcome to ReportCallback.
 */
package com.obvovik.lanling.feature.lorsafen

import android.view.View
import app.base.request.EventRequestBuilder
import app.font.ApiUrls
import app.lorsafen.LorsaFenReportDialog
import app.lorsafen.ReportCallback
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/** Submit: the partner is reported for the reason picked; ReportCallback hears the answer. */
class LorsaFenReportDialogFragmentInitBind1(val dialog: LorsaFenReportDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        // Only the first selected reason counts. With none selected, the tap does nothing and no
        // request is sent.
        val reason = dialog.adapter.list.firstOrNull { it.selected } ?: return
        val callback = ReportCallback(dialog)
        val builder = EventRequestBuilder.create(JsonData::class.java)
        builder.requestData.setRequestUrl(ApiUrls.VOICE_MATCH_REPORT)
        // uid and from are read from the dialog's arguments as they stand, so a missing key passes
        // null.
        builder.requestData.addPostData("uid", dialog.arguments?.getString("uid"))
        builder.requestData.addPostData("reason", reason.type)
        builder.requestData.addPostData("from", dialog.arguments?.getString("from"))
        builder.request.setRequestHandler(object : RequestDefaultHandler<JsonData>() {
            // The raw answer is kept whole. Success rests only on the request finishing, not on
            // what the answer holds.
            override fun processOriginData(originData: JsonData): JsonData = originData

            override fun onRequestFinish(data: JsonData) = callback.onSuccess(reason.type)

            // A failure is wrapped in a RuntimeException carrying the fail type, so the callback's
            // error path still gets a message.
            override fun onRequestFail(failData: FailData?) = callback.onError(RuntimeException("report failed: ${failData?.errorType}"))
        })
        builder.request.enqueue()
    }
}

/** Cancel: the dialog closes. */
class LorsaFenReportDialogFragmentInitBind2(val dialog: LorsaFenReportDialog) : (View) -> Unit {
    override fun invoke(view: View) = dialog.i()
}
