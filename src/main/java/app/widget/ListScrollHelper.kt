package app.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import e1.a.a.k.d.h

/**
 * Loads a list's next page ahead: when scrolling stops, or while it scrolls, within PRELOAD rows of
 * the end of what listData holds.
 */
class ListScrollHelper(context: Context, private val listData: h<*, *>) {

    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) onScrolled(recyclerView)
    }

    fun onScrolled(recyclerView: RecyclerView) {
        val last = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
        val count = recyclerView.adapter?.itemCount ?: return
        if (count > 0 && last >= count - PRELOAD) listData.loadNext()
    }

    companion object {
        private const val PRELOAD = 3
    }
}
