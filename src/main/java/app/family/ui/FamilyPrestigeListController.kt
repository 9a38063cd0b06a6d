/*
 * Specialises BaseListPresenter for RankItem rows, using a multi-type adapter and a non-null
 * RecyclerView, with no empty layout and no added behaviour.
 */
package app.family.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.family.item.RankItem
import base.list.BaseListPresenter
import e1.a.a.k.d.h as ListData
import e1.a.a.k.d.b as MultiTypeAdapter

class FamilyPrestigeListController(context: Context, listData: ListData<RankItem, Any>, adapter: MultiTypeAdapter<RankItem>, swipeRefreshLayout: SwipeRefreshLayout?, recyclerView: RecyclerView) : BaseListPresenter<RankItem, Any>(context, listData, adapter, swipeRefreshLayout, recyclerView) {
}
