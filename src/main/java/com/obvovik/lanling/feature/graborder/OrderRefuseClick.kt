/*
 * Click handler for refusing an order. It passes a refuse key for the call type to a_2, then sends
 * a reject request. The result type of that request, GrabOrderRejectEvent, is the one
 * GrabOrderFloatWindowManager subscribes to.
 */
package com.obvovik.lanling.feature.graborder

import android.view.View
import app.main.module.model.graborder.param.GrabOrderParam
import app.font.ApiUrls
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.graborder.GrabOrderRejectEvent

class OrderRefuseClick(
        private val manager: GrabOrderFloatWindowManager,
        private val orderParam: GrabOrderParam
): (View) -> Unit {

    override fun invoke(it: View) {
        orderParam.callParams.type?.let {
            when (it) {
                "lorsaFen" -> a_2.a(a_2.h("voice_match_click_refuse"))
                "rallaLia" -> a_2.a(a_2.h("video_match_click_refuse"))
                else -> {
                }
            }
        }
        // The request carries only the URL and the manager's tag. Whether the window closes or
        // shows its settings panel next depends on shouldGoSetting in the reject event.
        JsonEventRequest(
                manager.requestTag,
                GrabOrderRejectEvent::class.java
        ).run {
            requestData.setRequestUrl(ApiUrls.GRAB_ORDER_REJECT_URL)
            enqueue()
        }
    }
}
