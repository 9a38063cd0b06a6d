package com.obvovik.lanling.feature.board.data

import app.base.request.EventRequestBuilder
import app.main.toList
import com.obvovik.lanling.event.board.BoardListEvent
import com.obvovik.lanling.event.board.BoardTop3Event
import com.obvovik.lanling.feature.board.model.BoardItem
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler
import e1.a.a.k.d.h

/**
 * A rich or goddess board (type "rich" or "girl") of a period ("day", "week", "all"), paged from url.
 * The first three of the first page go to the podium (BoardTop3Event, tagged lock), the rest to the list.
 */
class BoardListViewData(lock: Any, url: String, private val type: String, period: String) :
    RankedBoardData<BoardItem>(lock, url, period, mapOf("type" to type)) {
    override fun item(json: JsonData) = BoardItem(json, type)
    override fun postTop3(items: List<BoardItem>) { BoardTop3Event(lock, items).post() }
}

/** A board of a period, paged from url with the given query; the first three of the first page go to the podium. */
abstract class RankedBoardData<T>(protected val lock: Any, private val url: String, private val period: String,
                                  private val query: Map<String, String> = emptyMap()) : h<T, Any>() {

    abstract fun item(json: JsonData): T

    abstract fun postTop3(items: List<T>)

    override val requestTag: Any get() = lock

    override fun load() {
        val builder = EventRequestBuilder.create(BoardListEvent::class.java)
        builder.request.setRequestUrl(url)
        listPageInfo.prepare(builder.request)
        query.forEach { (key, value) -> builder.request.addQueryData(key, value) }
        builder.request.addQueryData("period", period)
        builder.task.setRequestHandler(object : RequestHandler<BoardListEvent> {
            override fun processOriginData(originData: JsonData): BoardListEvent {
                val items = originData.optJson("data").optJson("list").toList().map { item(it) }
                if (listPageInfo.isRefresh) {
                    postTop3(items.take(3))
                    appendPage(originData, items.drop(3))
                    listPageInfo.hasMore = items.isNotEmpty()
                } else {
                    appendPage(originData, items)
                }
                return BoardListEvent(lock)
            }

            override fun onRequestFinish(event: BoardListEvent) {
                event.post()
            }

            override fun onRequestFail(failData: FailData) {
                isLoading = false
            }
        })
        builder.task.enqueue()
    }
}
