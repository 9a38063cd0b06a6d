package base.list

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import e1.a.a.k.d.a_2
import e1.a.a.k.d.h

/**
 * Joins a paged list source to its adapter and views: pull-to-refresh reloads from the first page,
 * scrolling to the bottom loads the next page, and each load event shows the loaded items and the
 * empty view when there are none.
 */
open class BaseListPresenter<T, E> @JvmOverloads constructor(
    val context: Context,
    val listData: h<T, E>?,
    val adapter: a_2<T>,
    private val refreshLayout: SwipeRefreshLayout?,
    private val recyclerView: RecyclerView?,
    private val emptyLayout: View? = null
) {
    var showEmpty: (() -> Unit)? = null
    var hideEmpty: (() -> Unit)? = null
    var afterLoad: Runnable? = null
    /** Run after a load that left the list empty, or not empty. */
    var emptyRunnable: Runnable? = null
    var nonEmptyRunnable: Runnable? = null

    init {
        refreshLayout?.setOnRefreshListener { refresh() }
        recyclerView?.let { list ->
            if (list.layoutManager == null) list.layoutManager = LinearLayoutManager(context)
            if (list.adapter == null) list.adapter = adapter
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                    if (dy > 0 && !view.canScrollVertically(1)) listData?.loadNext()
                }
            })
        }
    }

    /** Loads the first page. */
    fun start() = refresh()

    fun load() = refresh()

    fun loadData() = refresh()

    fun refresh() {
        refreshLayout?.isRefreshing = true
        listData?.refresh()
    }

    /** Shows what listData holds after a page (or a failure) came back. */
    fun onLoadEvent(event: Any?) {
        refreshLayout?.isRefreshing = false
        val items = listData?.listPageInfo?.items ?: return
        adapter.a(items)
        if (items.isEmpty()) {
            emptyLayout?.visibility = View.VISIBLE
            showEmpty?.invoke()
            emptyRunnable?.run()
        } else {
            emptyLayout?.visibility = View.GONE
            hideEmpty?.invoke()
            nonEmptyRunnable?.run()
        }
        afterLoad?.run()
    }

    fun handleListEvent(event: Any?) = onLoadEvent(event)
    fun handleEvent(event: Any?) = onLoadEvent(event)
    fun handleDataLoad(event: Any?) = onLoadEvent(event)
}
