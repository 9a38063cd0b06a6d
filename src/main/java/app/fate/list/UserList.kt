/*
 * Specializes the shared list presenter for main fate user items. It hands every constructor
 * argument through unchanged and adds no behaviour.
 */
package app.fate.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvovik.lanling.feature.fate.model.MainFateUserItem
import base.list.BaseListPresenter
import e1.a.a.k.d.a_2 as BaseListAdapter
import e1.a.a.k.d.h as ListData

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
