/*
 * Shows the guard relation list through GuardListLoader, which pages GuardListData into a two-type
 * adapter. GuardListHandler, bound to the activity, receives the data's events. The empty tip is
 * toggled by the loader's callbacks, and the first load starts only after the handler is bound.
 */
package com.obvovik.lanling.feature.guard.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.main.ui.base.BaseActivity
import app.guard.item.GuardItemViewHolder
import app.guard.item.GuardListItem
import app.guard.list.GuardListHandler
import app.guard.list.GuardListLoader
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.guard.data.GuardListData
import com.tangyu.yutian.R
import e1.a.a.k.d.b as MultiTypeAdapter

/** My guards: who guards me and whom I guard; a row opens the pair's guardian detail. */
class GuardListActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_guard_list)
        initToolbar()
        title = getString(R.string.guard_list_title)
        val adapter = MultiTypeAdapter<GuardListItem>().apply {
            // Types 1 and 2 match the primary and secondary rows, and both use the same holder.
            a(1, null, GuardItemViewHolder::class.java, 4)
            a(2, null, GuardItemViewHolder::class.java, 10)
        }
        val data = GuardListData()
        val loader = GuardListLoader(this, data, adapter, findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout),
            findViewById<RecyclerView>(R.id.recycler_view))
        val empty = findViewById<View>(R.id.empty_tip)
        // The loader runs these runnables to show the empty tip when the list has no rows and hide
        // it otherwise.
        loader.emptyRunnable = Runnable { empty.visibility = View.VISIBLE }
        loader.nonEmptyRunnable = Runnable { empty.visibility = View.GONE }
        // Binding before refresh() ensures the handler already listens when the first
        // GuardListEvent is posted.
        AppEventBus.bindContainerAndHandler(this, GuardListHandler(loader, data, adapter))
        loader.refresh()
    }
}
