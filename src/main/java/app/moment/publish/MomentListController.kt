/*
 * Drives a moment list on top of BaseListPresenter and feeds every RecyclerView scroll event to a
 * ListScrollHelper built from the same listData. It can also refresh one visible row's like count
 * and selected state in place, without going through the adapter.
 */
package app.moment.publish

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.moment.detail.model.MomentItemData
import app.widget.ListScrollHelper
import base.list.BaseListPresenter
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import e1.a.a.k.d.h as ListData
import e1.a.a.k.d.b as MultiTypeAdapter

open class MomentListController(
    context: Context,
    listData: ListData<MomentItemData, Any>,
    adapter: MultiTypeAdapter<MomentItemData>,
    swipeRefreshLayout: SwipeRefreshLayout,
    private var recyclerView: RecyclerView,
) : BaseListPresenter<MomentItemData, Any>(
    context,
    listData,
    adapter,
    swipeRefreshLayout,
    recyclerView,
) {

    /**
     * Shares listData with the presenter. The listener registered in init is the only caller of
     * its scroll callbacks.
     */
    private var scrollHelper: ListScrollHelper = ListScrollHelper(context, listData)

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollHelper.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollHelper.onScrolled(recyclerView)
            }
        })
    }

    fun updateLikeView(position: Int, momentItem: MomentItemData) {
        // This is null when the row at position is not laid out, for example when it is off
        // screen. The ?. chain then skips the update entirely.
        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        holder?.itemView?.findViewById<TextView>(R.id.like)?.let {
            // A zero count shows the label from a_2.h instead of a digit: 0 likes shows the label,
            // and 12 likes shows "12".
            it.text = if (momentItem.moment.likeCount == 0) a_2.h(R.string.moment_like) else momentItem.moment.likeCount.toString()
            // The selected state follows liked, independently of the count text above.
            it.setSelected(momentItem.moment.liked)
        }
    }
}
