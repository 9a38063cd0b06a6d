package app.client.main.feature.feedback.controller.history

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.list.BaseListPresenter
import com.obvovik.lanling.feature.feedback.data.history.FeedbackHistoryListData
import e1.a.a.k.d.a_2 as BaseListAdapter
import feedback.model.history.FeedbackHistoryItem

/** The feedback threads' list: pages of FeedbackHistoryListData, the empty view when there are none. */
class FeedbackHistoryController(
    context: Context,
    listData: FeedbackHistoryListData,
    adapter: BaseListAdapter<*>,
    refreshLayout: SwipeRefreshLayout?,
    recyclerView: RecyclerView,
    emptyLayout: View
) : BaseListPresenter<FeedbackHistoryItem, Any>(context, listData, @Suppress("UNCHECKED_CAST") (adapter as BaseListAdapter<FeedbackHistoryItem>), refreshLayout, recyclerView, emptyLayout)
