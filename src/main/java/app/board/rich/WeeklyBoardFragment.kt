/*
 * Requests the week-scoped rich board for the shared base fragment and memoizes findViewById
 * results by id. The memo is created on the first lookup and cleared in onDestroyView after the
 * base class tears down.
 */
package app.board.rich

import android.view.View
import app.font.ApiUrls
import com.obvovik.lanling.feature.board.data.BoardListViewData
import com.obvovik.lanling.feature.board.fragment.rich.BaseRichBoardFragment
import com.obvovik.lanling.feature.board.model.BoardItem
import e1.a.a.k.d.h

class WeeklyBoardFragment : BaseRichBoardFragment() {

    var viewCache: HashMap<Int, View?>? = null

    /**
     * The endpoint and list type match the other tabs; only the last argument, "week", differs.
     */
    override fun getBoardSource(): h<BoardItem, Any> {
        return BoardListViewData(lock, ApiUrls.LANLING_GET_GODDESS_BOARD_LIST, "rich", "week")
    }

    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]

        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById<View>(id)
            viewCache!![id] = view
        }

        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
