/*
 * Pages the guard relations from GUARD_LIST_URL, 20 per request, at the page listPageInfo holds.
 * Each entry becomes a primary row when guardingMe is true and a secondary one otherwise. A
 * successful page is appended and marks isLoaded before a GuardListEvent is posted. A failed
 * request clears isLoading and posts a failed GuardListEvent under the same requestTag.
 */
package com.obvovik.lanling.feature.guard.data

import app.base.request.EventRequestBuilder
import app.guard.item.GuardListItem
import app.guard.item.GuardListItemPrimary
import app.guard.item.GuardListItemSecondary
import com.obvovik.lanling.event.guard.GuardListEvent
import e1.a.a.k.d.h
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * One's guard relations, 20 a page: first the one who guards one (primary), then those one
 * guards (secondary). Each page loaded, or a failure, posts a GuardListEvent.
 */
class GuardListData : h<GuardListItem, Any>() {

    /** True once a page came back. */
    var isLoaded = false

    override fun doQueryData() {
        val builder = EventRequestBuilder.create(GuardListEvent::class.java)
        builder.requestData.setRequestUrl(GUARD_LIST_URL)
        builder.requestData.addQueryData("page", listPageInfo.page)
        // The page size is fixed at 20.
        builder.requestData.addQueryData("size", 20)
        builder.request.setRequestHandler(object : RequestHandler<GuardListEvent> {
            override fun processOriginData(jsonData: JsonData): GuardListEvent {
                val list = jsonData.optJson("data").optJson("list")
                appendPage(jsonData, (0 until list.length()).map {
                    val item = list.optJson(it)
                    // guardingMe alone chooses the row type, and the rows keep the server's order.
                    if (item.optBoolean("guardingMe")) GuardListItemPrimary(item) else GuardListItemSecondary(item)
                })
                // This is set only on success, so a failure before the first page leaves it false.
                isLoaded = true
                return GuardListEvent(requestTag)
            }

            override fun onRequestFinish(event: GuardListEvent) = event.post()

            override fun onRequestFail(failData: FailData?) {
                // Clearing isLoading before posting means listeners see the data idle when the
                // failed event arrives.
                isLoading = false
                GuardListEvent(requestTag).fail(failData).post()
            }
        })
        builder.request.enqueue()
    }

    companion object {
        const val GUARD_LIST_URL = "/api/guard-list"
    }
}
