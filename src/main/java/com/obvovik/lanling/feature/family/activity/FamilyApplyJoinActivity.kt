/*
 * Builds the list data for the family id (an empty string when the extra is missing), an adapter
 * with FamilyApplyJoinViewHolder rows, and a FamilyApplyJoinController over the swipe layout, list
 * and empty view. A FamilyApplyJoinHandler bound to the event bus gets the same controller, data
 * and adapter, and the first load starts only after that binding.
 */
package com.obvovik.lanling.feature.family.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.main.ui.base.BaseActivity
import app.family.list.FamilyApplyJoinViewHolder
import app.family.ui.FamilyApplyJoinController
import app.family.ui.FamilyApplyJoinHandler
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.data.FamilyApplyJoinListData
import com.obvovik.lanling.feature.family.model.FamilyApplyJoinItem
import e1.a.a.k.d.b as MultiTypeAdapter

/** The join requests of family key_family_id, for its owner and co-owners to agree to or ignore. */
class FamilyApplyJoinActivity : BaseActivity() {
    private var controller: FamilyApplyJoinController? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.family_apply_join_activity)
        title = getString(R.string.family_setting_approval)
        val listData = FamilyApplyJoinListData(intent.getStringExtra("key_family_id") ?: "")
        val adapter = MultiTypeAdapter<FamilyApplyJoinItem>()
        adapter.a(0, null, FamilyApplyJoinViewHolder::class.java, 9)
        val controller = FamilyApplyJoinController(this, listData, adapter, findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout),
            findViewById<RecyclerView>(R.id.recycler_view), findViewById<View>(R.id.empty_layout)!!)
        AppEventBus.bindContainerAndHandler(this, FamilyApplyJoinHandler(controller, listData, adapter))
        this.controller = controller
        controller.load()
    }
}
