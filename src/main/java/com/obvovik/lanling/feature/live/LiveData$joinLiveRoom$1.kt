@file:Suppress("ClassName")

package com.obvovik.lanling.feature.live

import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.lanling.event.live.EnterLiveEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/** Answers a join of a live room (from names where it began) with an EnterLiveEvent; a failure with an ErrorMessageEvent. */
class `LiveData$joinLiveRoom$1`(private val requestTag: Any, private val from: String) : RequestHandler<EnterLiveEvent> {
    override fun processOriginData(jsonData: JsonData): EnterLiveEvent = EnterLiveEvent(requestTag, jsonData.optJson("data"), from)

    override fun onRequestFinish(event: EnterLiveEvent) = event.post()

    override fun onRequestFail(failData: FailData?) = ErrorMessageEvent(requestTag, "").fail(failData).post()
}
