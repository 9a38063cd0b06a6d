package app.client.core.feature.family.presenter.mute

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.family.member.MuteUserItem
import base.list.BaseListPresenter
import com.obvovik.lanling.feature.family.data.mutemember.MuteMemberListData
import e1.a.a.k.d.a_2 as BaseListAdapter

/** Shows a family's muted members, page by page. */
class MuteMemberPresenter(
    context: Context,
    listData: MuteMemberListData,
    adapter: BaseListAdapter<MuteUserItem>,
    swipeRefreshLayout: SwipeRefreshLayout?,
    recyclerView: RecyclerView?,
    emptyView: View? = null
) : BaseListPresenter<MuteUserItem, Any>(context, listData, adapter, swipeRefreshLayout, recyclerView, emptyView)
