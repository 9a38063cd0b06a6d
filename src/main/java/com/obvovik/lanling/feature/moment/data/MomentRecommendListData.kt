package com.obvovik.lanling.feature.moment.data

import app.font.ApiUrls
import app.moment.detail.model.MomentItemData
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.topic.TopicFeedListEvent
import e1.a.a.k.d.h
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * The recommended moment feed (the square), 20 a page; each page loaded, or a failed load, is
 * posted as a TopicFeedListEvent with this source's request tag. Items remember the feed (source).
 * Another feed's url may be given, with the topic (tid) whose feed it is.
 */
open class MomentRecommendListData(private val url: String = ApiUrls.MOMENT_RECOMMEND_LIST,
                                   private val source: String = "recommend",
                                   private val tid: String = "") : h<MomentItemData, Any>() {

    override fun load() {
        val request = JsonEventRequest(requestTag, TopicFeedListEvent::class.java)
        request.requestData.setRequestUrl(url)
        request.requestData.addQueryData("page", listPageInfo.page)
        request.requestData.addQueryData("size", 20)
        if (tid.isNotEmpty()) request.requestData.addQueryData("tid", tid)
        request.setRequestHandler(object : RequestHandler<TopicFeedListEvent> {
            override fun processOriginData(jsonData: JsonData): TopicFeedListEvent {
                val list = jsonData.optJson("data").optJson("list")
                appendPage(jsonData, (0 until list.length()).map { index ->
                    MomentItemData(list.optJson(index)).also {
                        it.source = source
                        it.square = url == ApiUrls.MOMENT_RECOMMEND_LIST
                    }
                })
                return TopicFeedListEvent(requestTag)
            }

            override fun onRequestFinish(event: TopicFeedListEvent) {
                event.post()
            }

            override fun onRequestFail(failData: FailData?) {
                isLoading = false
                TopicFeedListEvent(requestTag).fail(failData).post()
            }
        })
        request.enqueue()
    }
}
