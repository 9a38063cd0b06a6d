package com.obvovik.lanling.feature.moment.data.detail

import app.font.ApiUrls
import app.moment.detail.model.CommentItemData
import com.obvovik.base.event.BaseEvent
import com.obvovik.base.net.request.JsonEventRequest
import e1.a.a.k.d.h
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * The comments on a moment, newest first (feedId), 20 a page; each page loaded, or a failed load, is posted as a
 * LoadedEvent with this source's request tag.
 */
class CommentDetailListData(val feedId: String) : h<Any, CommentDetailListData.LoadedEvent>() {

    class LoadedEvent(requestTag: Any) : BaseEvent(requestTag)

    override fun load() {
        val request = JsonEventRequest(requestTag, LoadedEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.MOMENT_COMMENT_LIST)
        request.requestData.addQueryData("fid", feedId)
        request.requestData.addQueryData("page", listPageInfo.page)
        request.requestData.addQueryData("size", 20)
        request.setRequestHandler(object : RequestHandler<LoadedEvent> {
            override fun processOriginData(jsonData: JsonData): LoadedEvent {
                val list = jsonData.optJson("data").optJson("list")
                appendPage(jsonData, (0 until list.length()).map { CommentItemData(list.optJson(it)) })
                return LoadedEvent(requestTag)
            }

            override fun onRequestFinish(event: LoadedEvent) {
                event.post()
            }

            override fun onRequestFail(failData: FailData?) {
                isLoading = false
                LoadedEvent(requestTag).fail(failData).post()
            }
        })
        request.enqueue()
    }
}
