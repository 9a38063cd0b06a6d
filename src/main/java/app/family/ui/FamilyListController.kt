package app.family.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.family.item.FamilyItem
import app.base.list.BaseListPresenter
import core.list.BaseListAdapter
import core.list.ListData

class FamilyListController(context: Context, listData: ListData<FamilyItem, Any>, adapter: BaseListAdapter<FamilyItem>, swipeRefreshLayout: SwipeRefreshLayout?, recyclerView: RecyclerView?) : BaseListPresenter<FamilyItem, Any>(context, listData, adapter, swipeRefreshLayout, recyclerView) {
}
