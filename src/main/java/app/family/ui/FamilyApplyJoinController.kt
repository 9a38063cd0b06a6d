package app.family.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvovik.lanling.feature.family.model.FamilyApplyJoinItem
import app.base.list.BaseListPresenter
import core.list.BaseListAdapter
import core.list.ListData

class FamilyApplyJoinController(
    context: Context,
    listData: ListData<FamilyApplyJoinItem, Any>,
    adapter: BaseListAdapter<FamilyApplyJoinItem>,
    swipeRefreshLayout: SwipeRefreshLayout?,
    recyclerView: RecyclerView?,
    emptyLayout: View) : BaseListPresenter<FamilyApplyJoinItem, Any>(context, listData, adapter, swipeRefreshLayout, recyclerView, emptyLayout) {

}
