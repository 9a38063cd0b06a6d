package com.obvovik.lanling.feature.board.data

import app.base.request.EventRequestBuilder
import app.main.toList
import com.obvovik.lanling.event.board.BoardListEvent
import com.obvovik.lanling.event.board.LoveBoardTop3Event
import com.obvovik.lanling.feature.board.model.LoveBoardItem
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler
import e1.a.a.k.d.h

/**
 * The love board of a period ("day", "week", "all"), paged from url. The first three couples of the
 * first page go to the podium (LoveBoardTop3Event, tagged requestTag), the rest to the list.
 */
class LoveBoardListViewData(private val lock: Any, private val url: String, private val period: String) :
    h<LoveBoardItem, Any>() {

    override val requestTag: Any get() = lock

    override fun load() {
        val builder = EventRequestBuilder.create(BoardListEvent::class.java)
        builder.request.setRequestUrl(url)
        listPageInfo.prepare(builder.request)
        builder.request.addQueryData("period", period)
        builder.task.setRequestHandler(object : RequestHandler<BoardListEvent> {
            override fun processOriginData(originData: JsonData): BoardListEvent {
                val items = originData.optJson("data").optJson("list").toList().map { LoveBoardItem(it, "ranking_list_intimacy") }
                if (listPageInfo.isRefresh) {
                    LoveBoardTop3Event(lock, items.take(3)).post()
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
