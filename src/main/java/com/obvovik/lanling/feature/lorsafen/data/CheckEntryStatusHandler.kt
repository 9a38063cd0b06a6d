/*
 * The request layer calls processOriginData with the answer, then onRequestFinish with its result,
 * which goes out on the event bus. Only customized failures reach the user, as a toast.
 */
package com.obvovik.lanling.feature.lorsafen.data

import base.toast.ToastManager
import com.obvovik.lanling.event.lorsafen.LorsaFenCheckEntryStatusEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/** Posts the voice-match entry state under requestTag, marked with the entry point it was asked from. */
class CheckEntryStatusHandler(
    private val requestTag: Any,
    private val from: String
) : RequestHandler<LorsaFenCheckEntryStatusEvent> {

    /**
     * Only the answer's data object is handed on. requestTag lets subscribers drop answers to
     * other requests.
     */
    override fun processOriginData(jsonData: JsonData): LorsaFenCheckEntryStatusEvent =
        LorsaFenCheckEntryStatusEvent(requestTag, jsonData.optJson("data"), from)

    override fun onRequestFinish(event: LorsaFenCheckEntryStatusEvent?) {
        event?.post()
    }

    override fun onRequestFail(failData: FailData?) {
        // Failures of any other type are dropped without a word.
        if (failData?.errorType == FailData.ERROR_CUSTOMIZED) {
            ToastManager.getInstance().show(failData.rawData.toString(), true)
        }
    }
}
