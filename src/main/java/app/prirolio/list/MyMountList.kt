/*
 * Specializes the shared list presenter for the user's mount items; every constructor argument
 * goes straight to BaseListPresenter.
 */
package app.prirolio.list

import android.content.Context

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obvovik.lanling.feature.prirolio.bean.MyMountBean

import base.list.BaseListPresenter

import e1.a.a.k.d.b
import e1.a.a.k.d.h

/**
 * All list behavior is inherited, including the handleListEvent used by the mount event handler.
 */
class MyMountList(
    context: Context,
    listData: h<MyMountBean, Any>,
    adapter: b<MyMountBean>,
    swipeRefresh: SwipeRefreshLayout,
    recyclerView: RecyclerView
) :
    BaseListPresenter<MyMountBean, Any>(
        context,
        listData,
        adapter,
        swipeRefresh,
        recyclerView
    )
