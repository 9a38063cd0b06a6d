/*
 * Guard list presenter with no behavior of its own. It passes the context, list data, adapter,
 * optional refresh layout and recycler view straight to BaseListPresenter.
 */
package app.guard.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.guard.item.GuardListItem
import com.obvovik.lanling.feature.guard.data.GuardListData
import e1.a.a.k.d.a_2 as BaseListAdapter
import base.list.BaseListPresenter

class GuardListLoader(context: Context, listData: GuardListData, adapter: BaseListAdapter<GuardListItem>, layout: SwipeRefreshLayout?, recyclerView: RecyclerView) : BaseListPresenter<GuardListItem, Any>(context, listData, adapter, layout, recyclerView)
