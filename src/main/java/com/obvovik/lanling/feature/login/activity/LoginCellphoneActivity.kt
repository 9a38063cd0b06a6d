/*
 * Sets up the cellphone login screen as a two-page ViewPager, with the number-entry page and the
 * code page and their titles in matching order. It also ties this activity to AppEventBus with a
 * GoddessGuideHelper handler. On each resume, if a user is stored as logged in,
 * AppHelper.afterLogout is called with that user's name.
 */
package com.obvovik.lanling.feature.login.activity

import android.os.Bundle
import app.base.user.UserData
import app.common.main.ui.base.BaseActivity
import app.main.module.feature.login.activity.GoddessGuideHelper
import app.main.module.feature.login.fragment.LoginCodeFragment
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.app.AppHelper
import com.obvovik.lanling.feature.login.fragment.LoginCellphoneFragment
import kotlinx.android.synthetic.main.activity_login_cellphone.*

class LoginCellphoneActivity : BaseActivity() {
    // Owned by this activity and filled in onCreate. Both the adapter and the offscreen page limit
    // read it.
    private val pages = ArrayList<BaseFragment>()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_login_cellphone)

        val titles = ArrayList<CharSequence>().apply {
            add("cellphone")
            add("code")
        }
        pages.apply {
            add(LoginCellphoneFragment())
            add(LoginCodeFragment())
        }
        val pagerAdapter = GiftPagerAdapter(supportFragmentManager, pages, titles)
        // With two pages the limit is 2, so neither fragment is torn down when the user moves
        // between them.
        view_pager.offscreenPageLimit = pages.size
        view_pager.adapter = pagerAdapter

        AppEventBus.bindContainerAndHandler(this, GoddessGuideHelper(this))
    }

    override fun onResumeSafelyAfterAppFinishInit(isFirstTimeResume: Boolean) {
        super.onResumeSafelyAfterAppFinishInit(isFirstTimeResume)
        if (UserData.getInstance().isLoggedIn()) {
            AppHelper.afterLogout(UserData.getInstance().userName)
        }
    }
}
