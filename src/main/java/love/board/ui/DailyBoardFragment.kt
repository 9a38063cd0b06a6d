/*
 * Builds the daily board page's list data from the shared love board list URL with the argument
 * "day", keyed by this fragment's requestTag.
 */
package love.board.ui

import app.font.ApiUrls
import com.obvovik.lanling.feature.board.data.LoveBoardListViewData
import com.obvovik.lanling.feature.board.model.LoveBoardItem

class DailyBoardFragment : BaseLoveBoardFragment() {

    override fun createListViewData(): e1.a.a.k.d.h<LoveBoardItem, Any> =
        LoveBoardListViewData(requestTag, ApiUrls.LANLING_GET_LOVE_BOARD_LIST, "day")
}
