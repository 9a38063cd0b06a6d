/*
 * Loads one page of the user's feedback threads per doQueryData call through a JsonEventRequest
 * tagged requestTag(), turning each data.list row into a FeedbackHistoryItem. The page goes to
 * appendPage before Loaded is posted. A failure clears isLoading and posts Loaded with the failure
 * attached.
 */
package com.obvovik.lanling.feature.feedback.data.history

import app.font.ApiUrls
import com.obvovik.base.event.BaseEvent
import com.obvovik.base.net.request.JsonEventRequest
import e1.a.a.k.d.h as ListData
import feedback.model.history.FeedbackHistoryItem
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/** The user's feedback threads, newest first, page by page (FEEDBACK_HISTORY_LIST); each load posts a Loaded. */
class FeedbackHistoryListData : ListData<FeedbackHistoryItem, Any>() {

    /** A page (or a failure) came back into the list data of requestTag. */
    class Loaded(requestTag: Any) : BaseEvent(requestTag)

    override fun doQueryData() {
        /**
         * Only the page number is sent, and no id narrows the thread list here.
         */
        val request = JsonEventRequest(requestTag(), Loaded::class.java).setRequestUrl(ApiUrls.FEEDBACK_HISTORY_LIST)
            .addQueryData("page", listPageInfo.page)
        request.setRequestHandler(object : RequestHandler<Loaded> {
            override fun processOriginData(jsonData: JsonData): Loaded {
                val list = jsonData.optJson("data").optJson("list")
                appendPage(jsonData, (0 until list.length()).map { FeedbackHistoryItem(list.optJson(it)) })
                return Loaded(requestTag())
            }

            override fun onRequestFinish(event: Loaded) = event.post()

            override fun onRequestFail(failData: FailData?) {
                isLoading = false
                Loaded(requestTag()).fail(failData).post()
            }
        })
        request.enqueue()
    }
}
