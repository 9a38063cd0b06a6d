/*
 * Shared pager for the lists under one moment. Each load() asks url for the current page of fid,
 * turns every entry of data.list into an item through newItem, and hands them to h's appendPage.
 * It then posts newEvent(requestTag), so a subclass supplies only the url, the event class and the
 * two factories.
 */
package com.obvovik.lanling.feature.moment.data.detail

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.net.request.JsonEventRequest
import e1.a.a.k.d.h
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * A list under a moment (feedId) read from url, 20 a page; each page loaded, or a failed load, is
 * posted as the subclass's event with this source's request tag.
 */
abstract class MomentDetailListData<E : BaseEvent>(
    val feedId: String,
    private val url: String,
    private val eventClass: Class<E>,
    private val newEvent: (Any) -> E,
    private val newItem: (JsonData) -> Any
) : h<Any, E>() {

    override fun load() {
        val request = JsonEventRequest(requestTag, eventClass)
        request.requestData.setRequestUrl(url)
        request.requestData.addQueryData("fid", feedId)
        request.requestData.addQueryData("page", listPageInfo.page)
        request.requestData.addQueryData("size", 20)
        request.setRequestHandler(object : RequestHandler<E> {
            override fun processOriginData(jsonData: JsonData): E {
                val list = jsonData.optJson("data").optJson("list")
                // An empty data.list still reaches appendPage, with no items.
                appendPage(jsonData, (0 until list.length()).map { newItem(list.optJson(it)) })
                return newEvent(requestTag)
            }

            override fun onRequestFinish(event: E) {
                event.post()
            }

            override fun onRequestFail(failData: FailData?) {
                // The failure path skips appendPage, so isLoading is cleared here by hand.
                isLoading = false
                // A fresh event, marked failed with failData, goes out under the same tag, so the
                // screen waiting for pages also hears failures.
                newEvent(requestTag).fail(failData).post()
            }
        })
        request.enqueue()
    }
}
