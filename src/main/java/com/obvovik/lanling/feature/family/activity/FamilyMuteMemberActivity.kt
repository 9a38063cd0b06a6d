/*
 * Lists the muted members of one family. The family id from the intent seeds a MuteMemberListData,
 * and a MuteMemberPresenter loads it into the adapter shown by the recycler view. A
 * MuteMemberEventHandler is bound to the event bus with the same presenter, data and adapter. It
 * is bound before load() starts the first fetch.
 */
package com.obvovik.lanling.feature.family.activity

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.family.data.mutemember.MuteMemberListData
import app.family.mutemember.MuteMemberViewHolder
import app.family.member.MuteUserItem
import app.client.core.feature.family.presenter.mute.MuteMemberEventHandler
import app.client.core.feature.family.presenter.mute.MuteMemberPresenter
import app.common.main.ui.base.BaseActivity
import kotlinx.android.synthetic.main.family_mute_member_list_activity.*
import e1.a.a.k.d.b as MultiTypeAdapter

public class FamilyMuteMemberActivity : BaseActivity() {
    private var recyclerView: RecyclerView? = null
    private var presenter: MuteMemberPresenter? = null
    /**
     * One adapter instance is handed to the recycler view, the presenter and the event handler, so
     * all three work on the same item list.
     */
    private val adapter = MultiTypeAdapter<MuteUserItem>()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)

        setLightStatusBar()

        setContentView(R.layout.family_mute_member_list_activity)

        initToolbar()

        title = getString(R.string.family_mute_member_list_activity)

        recyclerView = recyclerview

        adapter.setViewHolderClass(0, null, MuteMemberViewHolder::class.java, 9)

        recyclerView?.adapter = adapter

        val familyId = intent.getStringExtra("family_id")

        val muteMemberData = MuteMemberListData(familyId)


        adapter.setViewHolderClass(0, null, MuteMemberViewHolder::class.java, 9)

        val presenter = MuteMemberPresenter(this, muteMemberData, adapter, null, recyclerView)
        AppEventBus.bindContainerAndHandler(
            this,
            MuteMemberEventHandler(presenter, muteMemberData, adapter)
        )
        // The presenter is stored in a field so it stays reachable after this method returns; the
        // local copy is used for binding and for the first load.
        this.presenter = presenter

        presenter.load()
    }
}
