package com.obvovik.lanling.feature.verify.data

import com.obvovik.lanling.event.verify.VerifyConfirmEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/** Answers VERIFY_CONFIRM under the exchange list's tag, with the product asked about in the event. */
class VerifyConfirmRequestHandler(private val productId: String, private val requestTag: Any) : RequestHandler<VerifyConfirmEvent> {

    override fun processOriginData(jsonData: JsonData): VerifyConfirmEvent =
        VerifyConfirmEvent(requestTag, jsonData.optJson("data").also { it.put("productId", productId) })

    override fun onRequestFinish(event: VerifyConfirmEvent?) {
        event?.post()
    }

    /** A refusal goes no further: the list's handler reads every event it gets as an answer. */
    override fun onRequestFail(failData: FailData?) {
    }
}
