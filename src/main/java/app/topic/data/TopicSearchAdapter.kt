/*
 * Loads topic search results a page at a time: load() sends keyword and listPageInfo's page, turns
 * the answer's data.list into TopicSearchItems passed to appendPage, and posts a TopicSearchEvent
 * carrying lock, which also tags the request.
 */
package app.topic.data

import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.topic.TopicSearchEvent
import com.obvovik.lanling.feature.topic.model.TopicSearchItem
import e1.a.a.k.d.h
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/** The topics whose name holds keyword, 20 a page; each page is posted as a TopicSearchEvent tagged lock. */
class TopicSearchAdapter(private val lock: Any) : h<TopicSearchItem, Any?>() {
    var keyword = ""

    override val requestTag: Any get() = lock

    /** Searches again from the first page (the keyword changed). */
    fun b() = refresh()

    override fun load() {
        val request = JsonEventRequest(lock, TopicSearchEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.TOPIC_SEARCH)
        request.requestData.addQueryData("keyword", keyword)
        request.requestData.addQueryData("page", listPageInfo.page)
        request.setRequestHandler(object : RequestHandler<TopicSearchEvent> {
            override fun processOriginData(jsonData: JsonData): TopicSearchEvent {
                val data = jsonData.optJson("data")
                val list = data.optJson("list")
                // Items keep list order: for a list of length 3, indexes 0, 1 and 2 become three
                // items, and appendPage also gets the whole answer.
                appendPage(jsonData, (0 until list.length()).map { TopicSearchItem(list.optJson(it)) })
                return TopicSearchEvent(lock, data)
            }

            override fun onRequestFinish(event: TopicSearchEvent) = event.post()

            override fun onRequestFail(failData: FailData?) {
                // Clearing isLoading lets a later load run, and the failed event carries an empty
                // map so listeners still get an answer.
                isLoading = false
                TopicSearchEvent(lock, JsonData.newMap()).fail(failData).post()
            }
        })
        request.enqueue()
    }
}
