/*
 * Presenter for love board lists that adds nothing to BaseListPresenter beyond fixing the item
 * type to LoveBoardItem. It has no factory, so the caller passes in the adapter and no event
 * handler is bound here.
 */
package app.board.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.list.BaseListPresenter
import com.obvovik.lanling.feature.board.model.LoveBoardItem
import e1.a.a.k.d.a_2
import e1.a.a.k.d.h

class LoveBoardListPresenter(context: Context, listData: h<LoveBoardItem, Any>,
                                          adapter: a_2<LoveBoardItem>,
                             layout: SwipeRefreshLayout?,
                                          recyclerView: RecyclerView)
    : BaseListPresenter<LoveBoardItem, Any>(context, listData, adapter, layout, recyclerView) {

}
