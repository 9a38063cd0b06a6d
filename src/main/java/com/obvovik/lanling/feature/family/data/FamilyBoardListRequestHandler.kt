/*
 * Writes boardType into each row's JSON in place, then posts the whole data object as the event; a
 * failure posts nothing.
 */
package com.obvovik.lanling.feature.family.data

import com.obvovik.lanling.event.family.FamilyBoardListEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/** Answers FAMILY_BOARD_LIST under the board's own tag, each row marked with the board it is on. */
class FamilyBoardListRequestHandler(private val requestTag: Any, private val boardType: String) : RequestHandler<FamilyBoardListEvent> {

    override fun processOriginData(jsonData: JsonData): FamilyBoardListEvent {
        val data = jsonData.optJson("data")
        val list = data.optJson("list")
        // Rows are changed in place, so the data posted already carries the board type.
        for (i in 0 until list.length()) {
            list.optJson(i).put("boardType", boardType)
        }
        return FamilyBoardListEvent(requestTag, data)
    }

    /**
     * A null event posts nothing.
     */
    override fun onRequestFinish(event: FamilyBoardListEvent?) {
        event?.post()
    }

    override fun onRequestFail(failData: FailData?) {
    }
}
