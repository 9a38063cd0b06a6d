/*
 * On each BoardListEvent, on the main thread, switches between the list and the empty view, then
 * passes the event to the presenter. The list is hidden and the empty view shown when
 * listData.listPageInfo.a() returns true, and the reverse happens otherwise.
 */
package app.board.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.board.BoardListEvent
import com.obvovik.lanling.feature.board.model.BoardItem
import e1.a.a.k.d.h
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BoardListEventHandler(private val listData: h<BoardItem, Any>,
                            private val recyclerView: RecyclerView,
                            private val emptyView: View?,
                            private val presenter: BoardListPresenter) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataLoad(event: BoardListEvent) {
        if (listData.listPageInfo.a()) {
            recyclerView.visibility = View.GONE
            // emptyView is optional; when it is null, only the list's visibility changes.
            emptyView?.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
        }
        presenter.onLoadEvent(event)
    }
}
