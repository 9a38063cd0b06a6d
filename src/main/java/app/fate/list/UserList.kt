package app.fate.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvovik.lanling.feature.fate.model.MainFateUserItem
import core.ui.list.BaseListPresenter
import common.list.paging.BaseListAdapter
import common.list.paging.ListData

/**
 * Presenter for the main user list. Paging and refresh come from BaseListPresenter; the refresh
 * layout and list view may be null.
 */
class UserList(
    context: Context,
    listData: ListData<MainFateUserItem, Any?>?,
    adapter: BaseListAdapter<MainFateUserItem>,
    refreshLayout: SwipeRefreshLayout?,
    listView: RecyclerView?
) : BaseListPresenter<MainFateUserItem, Any?>(
    context,
    listData,
    adapter,
    refreshLayout,
    listView
)
