/*
 * Shows a feedback thread's messages through BaseListPresenter, which loads FeedbackMessageData
 * pages into the adapter; the afterLoad hook then scrolls to the last row.
 */
package app.client.main.feature.feedback.controller.message

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.list.BaseListPresenter
import com.obvovik.lanling.feature.feedback.data.message.FeedbackMessageData
import e1.a.a.k.d.a_2 as BaseListAdapter
import e1.a.a.k.d.d_2 as ViewItem

/** A feedback thread's messages: pages of FeedbackMessageData, the list kept at its newest message. */
class FeedbackMessageController(
    context: Context,
    listData: FeedbackMessageData,
    adapter: BaseListAdapter<*>,
    refreshLayout: SwipeRefreshLayout?,
    val recyclerView: RecyclerView
) : BaseListPresenter<ViewItem, Any>(context, listData, @Suppress("UNCHECKED_CAST") (adapter as BaseListAdapter<ViewItem>), refreshLayout, recyclerView) {
    init {
        // The guard skips an empty list, where itemCount - 1 would be -1; with 12 rows the list
        // scrolls to position 11.
        afterLoad = Runnable { if (adapter.itemCount > 0) recyclerView.scrollToPosition(adapter.itemCount - 1) }
    }
}
