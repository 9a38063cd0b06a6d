/*
 * Specialises BaseListPresenter for FamilyMemberItem rows, passing every argument, including the
 * empty layout, to the base class; FamilyMemberEventHandler forwards member-list load events to it
 * only when their request tag matches.
 */
package app.family.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.family.item.FamilyMemberItem
import base.list.BaseListPresenter
import e1.a.a.k.d.a_2 as BaseListAdapter
import e1.a.a.k.d.h as ListData

class FamilyMemberListController(context: Context, listData: ListData<FamilyMemberItem, Any>, adapter: BaseListAdapter<FamilyMemberItem>, swipeRefreshLayout: SwipeRefreshLayout?, recyclerView: RecyclerView?, emptyLayout: View) : BaseListPresenter<FamilyMemberItem, Any>(context, listData, adapter, swipeRefreshLayout, recyclerView, emptyLayout) {

}
