/*
 * Specializes the shared list presenter for special-effect items and forwards every constructor
 * argument unchanged to BaseListPresenter.
 */
package app.prirolio.list

import android.content.Context

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obvovik.lanling.feature.prirolio.bean.SpecialEffectBean

import base.list.BaseListPresenter

import e1.a.a.k.d.b
import e1.a.a.k.d.h

/**
 * Defines nothing itself; SpecialEffectEventHandler relies on the inherited handleListEvent.
 */
class SpecialEffectList(
    context: Context,
    listData: h<SpecialEffectBean, Any>,
    adapter: b<SpecialEffectBean>,
    swipeRefresh: SwipeRefreshLayout,
    recyclerView: RecyclerView
) :
    BaseListPresenter<SpecialEffectBean, Any>(
        context,
        listData,
        adapter,
        swipeRefresh,
        recyclerView
    )
