package app.moment.publish.detail

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.list.BaseListPresenter
import com.obvovik.lanling.feature.moment.data.detail.CommentDetailListData
import e1.a.a.k.d.a_2

/** The moment detail's comment tab: its list, pull-to-refresh and empty view. */
class CommentListPresenter(
    context: Context,
    listData: CommentDetailListData,
    adapter: a_2<Any>,
    refreshLayout: SwipeRefreshLayout,
    recyclerView: RecyclerView,
    emptyLayout: View
) : BaseListPresenter<Any, CommentDetailListData.LoadedEvent>(context, listData, adapter, refreshLayout, recyclerView, emptyLayout)
