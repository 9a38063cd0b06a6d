/*
 * Binds FamilyApplyJoinItem rows to the generic list presenter, passing context, list data,
 * adapter, the optional refresh and recycler views and an empty layout straight to
 * BaseListPresenter without adding behaviour. FamilyApplyJoinHandler feeds it list events through
 * handleListEvent.
 */
package app.family.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvovik.lanling.feature.family.model.FamilyApplyJoinItem
import base.list.BaseListPresenter
import e1.a.a.k.d.a_2 as BaseListAdapter
import e1.a.a.k.d.h as ListData

class FamilyApplyJoinController(
    context: Context,
    listData: ListData<FamilyApplyJoinItem, Any>,
    adapter: BaseListAdapter<FamilyApplyJoinItem>,
    swipeRefreshLayout: SwipeRefreshLayout?,
    recyclerView: RecyclerView?,
    emptyLayout: View) : BaseListPresenter<FamilyApplyJoinItem, Any>(context, listData, adapter, swipeRefreshLayout, recyclerView, emptyLayout) {

}
