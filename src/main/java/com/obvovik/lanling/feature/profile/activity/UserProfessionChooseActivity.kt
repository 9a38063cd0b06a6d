/*
 * Screen with two lists, professions and sub-professions, each with its own adapter and view
 * holder class. On create it attaches both adapters to their recycler views and registers
 * ProfessionEventHandler on AppEventBus. It then requests the profession list, tagged with
 * requestTag.
 */
package com.obvovik.lanling.feature.profile.activity

import android.os.Bundle
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.user.ProfessionListEvent
import com.obvovik.lanling.feature.user.model.UserProfessionItem
import app.profile.profession.ProfessionViewHolder
import app.profile.profession.SubProfessionViewHolder
import app.user.model.NameItem
import app.profile.support.ProfessionEventHandler
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import e1.a.a.k.d.b
import kotlinx.android.synthetic.main.profession_choose_activity.profession_recyclerview
import kotlinx.android.synthetic.main.profession_choose_activity.sub_profession_recyclerview

class UserProfessionChooseActivity : BaseActivity() {

    private val requestTag = Any()
    /**
     * The row models are UserProfessionItem for this list and NameItem for the sub list. Each
     * adapter is set up in onCreate before it is attached to its recycler view.
     */
    private val professionAdapter = b<UserProfessionItem>()
    private val subProfessionAdapter = b<NameItem>()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        setLightStatusBar()
        setContentView(R.layout.profession_choose_activity)
        initToolbar()
        title = a_2.h(R.string.user_profession_title)
        professionAdapter.a(0, null, ProfessionViewHolder::class.java, 20)
        profession_recyclerview.adapter = professionAdapter
        subProfessionAdapter.a(0, null, SubProfessionViewHolder::class.java, 20)
        sub_profession_recyclerview.adapter = subProfessionAdapter
        // Bound after both adapters are attached and before the list request is enqueued.
        AppEventBus.bindContainerAndHandler(this, ProfessionEventHandler(this))
        val request = JsonEventRequest(requestTag, ProfessionListEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.PROFESSION_LIST_URL)
        request.enqueue()
    }
}
