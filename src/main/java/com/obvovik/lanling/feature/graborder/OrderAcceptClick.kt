/*
 * Click handler for accepting an order. It passes an accept key for the call type to a_2, then
 * sends a take request. The reply type of that request, GrabOrderTakeEvent, is the one
 * GrabOrderFloatWindowManager subscribes to.
 */
package com.obvovik.lanling.feature.graborder

import android.view.View
import app.main.module.model.graborder.param.GrabOrderParam
import app.font.ApiUrls
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.graborder.GrabOrderTakeEvent

class OrderAcceptClick(
        private val manager: GrabOrderFloatWindowManager,
        private val orderParam: GrabOrderParam
): (View) -> Unit {

    override fun invoke(it: View) {
        orderParam.callParams.type?.let {
            when (it) {
                "lorsaFen" -> a_2.a(a_2.h("voice_match_click_accept"))
                "rallaLia" -> a_2.a(a_2.h("video_match_click_accept"))
                else -> {
                }
            }
        }
        (a_2.a(it) as GrabOrderParam?)?.run {
            // The request fields come from the order that a_2.a returns for the clicked view, not
            // from the constructor's orderParam. If that value is null, no request is sent.
            val requestTag = manager.requestTag
            val orderId = this.orderId
            val fromUid = this.user.uid
            val type = this.callParams.type
            // The request is tagged with the manager's requestTag. The window is not released
            // here; that is left to the handling of the take result.
            JsonEventRequest(requestTag, GrabOrderTakeEvent::class.java).run {
                requestData.addQueryData("fromUid", fromUid)
                requestData.addQueryData("type", type)
                requestData.addQueryData("orderId", orderId)
                requestData.setRequestUrl(ApiUrls.GRAB_ORDER_TAKE_URL)
                enqueue()
            }
        }
    }
}
