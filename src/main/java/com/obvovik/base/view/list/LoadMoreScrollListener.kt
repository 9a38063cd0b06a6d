package com.obvovik.base.view.list

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import e1.a.a.k.d.a_2

/**
 * Pages a list: scrolled near its end, onLoadMoreListener is asked for the next page, once per
 * page, until loadFinished says there is no more.
 */
class LoadMoreScrollListener(
    val context: Context,
    val adapter: a_2<*>,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    var onLoadMoreListener: (() -> Unit)? = null

    private var loading = false
    private var hasMore = true

    /** A page arrived; without more pages the paging stops. */
    fun loadFinished(empty: Boolean, hasMore: Boolean) {
        loading = false
        this.hasMore = hasMore && !empty
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (loading || !hasMore || adapter.itemCount == 0) return
        if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 3) {
            loading = true
            onLoadMoreListener?.invoke()
        }
    }
}
