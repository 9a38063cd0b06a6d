/*
 * List presenter for MemberItem rows that adds nothing of its own. Every constructor argument,
 * including the nullable list data, refresh layout and RecyclerView, goes straight to
 * BaseListPresenter.
 */
package app.room.event2

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.list.BaseListPresenter
import com.obvovik.lanling.feature.chatroom.model.MemberItem
import e1.a.a.k.d.a_2
import e1.a.a.k.d.h

class MemberListPresenter(
  context: Context,
  listData: h<MemberItem, Any?>?,
  adapter: a_2<MemberItem>,
  refreshLayout: SwipeRefreshLayout?,
  listView: RecyclerView?
) : BaseListPresenter<MemberItem, Any?>(context, listData, adapter, refreshLayout, listView)
