package com.obvovik.lanling.feature.invite.activity

import android.os.Bundle
import android.widget.TextView
import app.common.main.ui.base.BaseActivity
import com.tangyu.yutian.R

/**
 * The 邀请提现 page as Router opens it: a page with its title, waiting for its area's screen.
 */
class InviteWithdrawInfoActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_area_title)
        findViewById<TextView>(R.id.area_title)?.setText(R.string.area_title_invite_withdraw_info_activity)
    }
}
