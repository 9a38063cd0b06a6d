/*
 * Suspends the caller while a LIVE_OPEN request carrying the name and type runs, then resumes with
 * the parsed LiveOpenInfo or throws the failure's exception, both through
 * StartLiveRequestCallback.
 */
package com.obvovik.lanling.feature.live.vm

import app.base.request.EventRequestBuilder
import app.font.ApiUrls
import com.obvovik.lanling.event.live.LiveOpenInfo
import kotlin.coroutines.suspendCoroutine
import `in`.srain.cube.request.RequestHandler

suspend fun LiveRoomViewModel.startLiveRequest(name: String, type: String): Any? {
    return suspendCoroutine {
        val builder = EventRequestBuilder.create(LiveOpenInfo::class.java)
        builder.requestData.setRequestUrl(ApiUrls.LIVE_OPEN)
        builder.requestData.addQueryData("name", name)
        builder.requestData.addQueryData("type", type)
        // The callback is declared for Any?, so it is cast to the LiveOpenInfo handler type the
        // request expects.
        @Suppress("UNCHECKED_CAST")
        builder.request.setRequestHandler(StartLiveRequestCallback(it, builder) as RequestHandler<LiveOpenInfo>)
        builder.request.enqueue()
    }
}
