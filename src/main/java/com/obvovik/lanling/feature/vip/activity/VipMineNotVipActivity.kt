/*
 * Membership screen opened for users without a VIP type; its button block just finishes the
 * activity, returning to the screen that launched it.
 */
package com.obvovik.lanling.feature.vip.activity

import android.os.Bundle
import app.common.main.ui.base.BaseActivity
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import kotlinx.android.synthetic.main.vip_mine_not_vip_activity.*

class VipMineNotVipActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.vip_mine_not_vip_activity)
        initToolbar()
        title = getString(R.string.vip_mine_title)

        a_2.a(button) {
            finish()
        }
    }
}
