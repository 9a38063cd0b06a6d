/*
 * Sends the refuse-sollatix request for male users only. It suspends until
 * RefuseSollatixRequestHandler resumes with the parsed result or throws the request's failure.
 */
package com.obvovik.lanling.feature.videocall.data

import app.base.request.EventRequestBuilder
import app.base.user.UserData
import app.font.ApiUrls
import kotlin.coroutines.suspendCoroutine

/**
 * Reports a refused sollatix; only male users send it.
 */
suspend fun refuseSollatix() {
    val user = UserData.getInstance().user
    if (!user.isMale) {
        return
    }

    // The resumed value is discarded; suspending only keeps the caller waiting until the request
    // finishes.
    suspendCoroutine<Any?> { continuation ->
        val eventRequestBuilder = EventRequestBuilder.create(Any::class.java)
        eventRequestBuilder.requestData.setRequestUrl(ApiUrls.AV_VIDEO_REFUSE_SOLLATIX)
        eventRequestBuilder.request.setRequestHandler(RefuseSollatixRequestHandler(continuation, eventRequestBuilder))
        eventRequestBuilder.request.enqueue()
    }
}
