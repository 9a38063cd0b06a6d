package app.moment.publish.detail

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.list.BaseListPresenter
import com.obvovik.lanling.feature.moment.data.detail.LikeDetailListData
import e1.a.a.k.d.a_2

/** The moment detail's like tab: its list, pull-to-refresh and empty view. */
class LikeListPresenter(
    context: Context,
    listData: LikeDetailListData,
    adapter: a_2<Any>,
    refreshLayout: SwipeRefreshLayout,
    recyclerView: RecyclerView,
    emptyLayout: View
) : BaseListPresenter<Any, LikeDetailListData.LoadedEvent>(context, listData, adapter, refreshLayout, recyclerView, emptyLayout)
