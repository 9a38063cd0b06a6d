/*
 * Specialises BaseListPresenter for RoomItem2 rows, passing all arguments, including an optional
 * empty view, to the base class; both hangup handlers call its handleListEvent for matching
 * requests.
 */
package app.family.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.family.item.RoomItem2
import base.list.BaseListPresenter
import e1.a.a.k.d.a_2 as BaseListAdapter
import e1.a.a.k.d.h as ListData

class VoiceRoomHangupListController(
    context: Context,
    listData: ListData<RoomItem2, Any>,
    adapter: BaseListAdapter<RoomItem2>,
    swipeRefreshLayout: SwipeRefreshLayout?,
    recyclerView: RecyclerView?,
    emptyView: View?
) : BaseListPresenter<RoomItem2, Any>(
    context,
    listData,
    adapter,
    swipeRefreshLayout,
    recyclerView,
    emptyView
) {
}
