package com.obvovik.lanling.feature.moment.data

import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.moment.MomentSollatixEvent

/** The actions taken on a moment card. */
object MomentAction {

    /** Greets the author uid from the feed source; the answer is a MomentSollatixEvent (uid). */
    fun sollatix(requestTag: Any, uid: String, source: String) {
        val request = JsonEventRequest(requestTag, MomentSollatixEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.COIN_SOLLATIX)
        request.requestData.addQueryData("to", uid)
        request.requestData.addQueryData("from", source)
        request.enqueue()
    }
}
