package app.core.main.feature.goddess.presenter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.main.module.model.goddess.item.GoddessItem
import base.list.BaseListPresenter
import e1.a.a.k.d.a_2 as BaseListAdapter
import e1.a.a.k.d.h as ListData

/** The goddess video list: pull to refresh, more on scrolling, each page shown as it comes. */
class GoddessVideoListPresenter(
    context: Context,
    listData: ListData<GoddessItem, Any>,
    adapter: BaseListAdapter<Any>,
    refreshLayout: SwipeRefreshLayout,
    listView: RecyclerView
) : BaseListPresenter<Any, Any>(context, listData as ListData<Any, Any>, adapter, refreshLayout, listView)
