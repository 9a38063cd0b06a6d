package app.core.main.feature.moment.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.moment.detail.model.MomentItemData
import app.moment.publish.MomentListController
import e1.a.a.k.d.b
import e1.a.a.k.d.h

/**
 * A moment feed on the moments tab: the moment list presenter over listData, with the tasks that
 * show or hide the page's empty layout after each load.
 */
class MomentListAdapter(context: Context, listData: h<MomentItemData, Any>, adapter: b<MomentItemData>,
                        refreshLayout: SwipeRefreshLayout, recyclerView: RecyclerView) {
    val presenter = MomentListController(context, listData, adapter, refreshLayout, recyclerView)
    var showEmpty: Runnable? = null
    var hideEmpty: Runnable? = null

    init {
        presenter.showEmpty = { showEmpty?.run() }
        presenter.hideEmpty = { hideEmpty?.run() }
    }

    /** Loads the first page. */
    fun loadInitItems() = presenter.start()
}
