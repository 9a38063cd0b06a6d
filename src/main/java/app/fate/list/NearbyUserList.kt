package app.fate.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvovik.lanling.feature.fate.model.MainFateNearbyUserItem
import core.ui.list.BaseListPresenter
import common.list.paging.BaseListAdapter
import common.list.paging.ListData

/**
 * Presenter for the nearby-user list. All paging and refresh behaviour comes from
 * BaseListPresenter; the refresh layout and list view may be null.
 */
class NearbyUserList(
    context: Context,
    listData: ListData<MainFateNearbyUserItem, Any?>?,
    adapter: BaseListAdapter<MainFateNearbyUserItem>,
    refreshLayout: SwipeRefreshLayout?,
    listView: RecyclerView?
) : BaseListPresenter<MainFateNearbyUserItem, Any?>(
    context,
    listData,
    adapter,
    refreshLayout,
    listView
)
