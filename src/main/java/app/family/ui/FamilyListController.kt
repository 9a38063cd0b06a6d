/*
 * Specialises BaseListPresenter for FamilyItem rows, with no empty layout and no extra behaviour;
 * FamilyDismissHandler routes main-list events into it through handleListEvent.
 */
package app.family.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.family.item.FamilyItem
import base.list.BaseListPresenter
import e1.a.a.k.d.a_2 as BaseListAdapter
import e1.a.a.k.d.h as ListData

class FamilyListController(context: Context, listData: ListData<FamilyItem, Any>, adapter: BaseListAdapter<FamilyItem>, swipeRefreshLayout: SwipeRefreshLayout?, recyclerView: RecyclerView?) : BaseListPresenter<FamilyItem, Any>(context, listData, adapter, swipeRefreshLayout, recyclerView) {
}
