/*
 * Adapts the shared list presenter to the user's avatar dress items and passes every constructor
 * argument straight through.
 */
package app.prirolio.list

import android.content.Context

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obvovik.lanling.feature.prirolio.bean.MyAvatarDressBean

import base.list.BaseListPresenter

import e1.a.a.k.d.b
import e1.a.a.k.d.h

/**
 * Adds no behavior of its own; list handling, including the handleListEvent used by
 * MyAvatarEventHandler, comes from BaseListPresenter.
 */
class AvatarDressList(
    context: Context,
    listData: h<MyAvatarDressBean, Any>,
    adapter: b<MyAvatarDressBean>,
    swipeRefresh: SwipeRefreshLayout,
    recyclerView: RecyclerView
) :
    BaseListPresenter<MyAvatarDressBean, Any>(
        context,
        listData,
        adapter,
        swipeRefresh,
        recyclerView
    )
