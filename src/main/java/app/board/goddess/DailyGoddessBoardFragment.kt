/*
 * Goddess board page for the daily ranking: it gives the shared goddess base a list source built
 * on the fragment's lock, with the goddess board URL and the query values "girl" and "day".
 */
package app.board.goddess

import app.font.HttpConfig
import com.obvovik.lanling.feature.board.data.BoardListViewData
import com.obvovik.lanling.feature.board.fragment.goddess.BaseGoddessBoardFragment
import com.obvovik.lanling.feature.board.model.BoardItem
import e1.a.a.k.d.h

class DailyGoddessBoardFragment : BaseGoddessBoardFragment() {
    override fun getBoardSource(): h<BoardItem, Any>
            = BoardListViewData(lock, HttpConfig.LANLING_GET_GODDESS_BOARD_LIST, "girl", "day")
}
