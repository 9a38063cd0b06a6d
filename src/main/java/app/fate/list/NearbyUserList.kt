/*
 * Specializes the shared list presenter for nearby-user items. It passes the context, optional
 * list data, adapter, optional refresh layout and list view through unchanged and adds no
 * behaviour of its own.
 */
package app.fate.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvovik.lanling.feature.fate.model.MainFateNearbyUserItem
import base.list.BaseListPresenter
import e1.a.a.k.d.a_2 as BaseListAdapter
import e1.a.a.k.d.h as ListData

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
