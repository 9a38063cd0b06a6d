/*
 * Presenter for board ranking lists, meant to be built through create. create makes an adapter
 * with BoardRankItem registered, builds the presenter, and binds a BoardListEventHandler to the
 * context so that list events reach the presenter's onLoadEvent. Calling the constructor directly
 * skips that binding, and list events would then not reach the presenter.
 */
package app.board.list

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.board.view.BoardRankItem
import base.list.BaseListPresenter
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.board.model.BoardItem
import e1.a.a.k.d.a_2
import e1.a.a.k.d.b
import e1.a.a.k.d.h

class BoardListPresenter(context: Context, listData: h<BoardItem, Any>,
                                          adapter: a_2<BoardItem>, layout: SwipeRefreshLayout?,
                                          recyclerView: RecyclerView)
    : BaseListPresenter<BoardItem, Any>(context, listData, adapter, layout, recyclerView) {

    companion object {
        fun create(context: Context,
                   listData: h<BoardItem, Any>, layout: SwipeRefreshLayout?,
                   recyclerView: RecyclerView, view: View?): BoardListPresenter {
            val adapter = b<BoardItem>()
            adapter.a(0, null, BoardRankItem::class.java, 20)
            val presenter = BoardListPresenter(context, listData, adapter, layout, recyclerView)

            // The handler needs the finished presenter, so binding has to come after the presenter
            // is built.
            AppEventBus.bindContainerAndHandler(context, BoardListEventHandler(listData, recyclerView, view, presenter))
            return presenter
        }
    }

}
