package com.obvovik.lanling.feature.board.data

import com.obvovik.lanling.event.board.LoveBoardTop3Event
import com.obvovik.lanling.feature.board.model.LoveBoardItem
import `in`.srain.cube.request.JsonData

/**
 * The love board of a period ("day", "week", "all"), paged from url. The first three couples of the
 * first page go to the podium (LoveBoardTop3Event, tagged requestTag), the rest to the list.
 */
class LoveBoardListViewData(lock: Any, url: String, period: String) : RankedBoardData<LoveBoardItem>(lock, url, period) {
    override fun item(json: JsonData) = LoveBoardItem(json, "ranking_list_intimacy")
    override fun postTop3(items: List<LoveBoardItem>) { LoveBoardTop3Event(lock, items).post() }
}
