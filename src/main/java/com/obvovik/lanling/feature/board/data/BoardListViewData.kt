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
class BoardListViewData(private val lock: Any, private val url: String, private val type: String,
                        private val period: String) : h<BoardItem, Any>() {

    override val requestTag: Any get() = lock

    override fun load() {
        val builder = EventRequestBuilder.create(BoardListEvent::class.java)
        builder.request.setRequestUrl(url)
        listPageInfo.prepare(builder.request)
        builder.request.addQueryData("type", type)
        builder.request.addQueryData("period", period)
        builder.task.setRequestHandler(object : RequestHandler<BoardListEvent> {
            override fun processOriginData(originData: JsonData): BoardListEvent {
                val items = originData.optJson("data").optJson("list").toList().map { BoardItem(it, type) }
                if (listPageInfo.isRefresh) {
                    BoardTop3Event(lock, items.take(3)).post()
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
