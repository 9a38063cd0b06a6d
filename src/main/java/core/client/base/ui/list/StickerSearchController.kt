package core.client.base.ui.list

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import e1.a.a.k.d.a_2

/**
 * Pages the sticker search row: scrolled near its end, the listener is asked for the next page,
 * once per page, until a page comes back empty.
 */
class StickerSearchController(
    val context: Context,
    val adapter: a_2<*>,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    var listener: (() -> Unit)? = null

    private var loading = false
    private var hasMore = true

    /** A page arrived (the first one when refresh); an empty one ends the paging. */
    fun onSearchLoaded(empty: Boolean, refresh: Boolean) {
        loading = false
        hasMore = !empty
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (loading || !hasMore || adapter.itemCount == 0) return
        if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 3) {
            loading = true
            listener?.invoke()
        }
    }
}
