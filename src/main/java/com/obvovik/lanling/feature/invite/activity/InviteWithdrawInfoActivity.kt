package com.obvovik.lanling.feature.invite.activity

import android.os.Bundle
import android.widget.TextView
import app.common.main.ui.base.BaseActivity
import com.tangyu.yutian.R

/**
 * The 邀请提现 details as the withdraw page's confirm opens them: the amount and the account (name and
 * number) it goes to.
 */
class InviteWithdrawInfoActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_invite_withdraw_info)
        initToolbar()
        setTitle(R.string.area_title_invite_withdraw_info_activity)
        findViewById<TextView>(R.id.withdraw_info).text = getString(R.string.invite_withdraw_info,
            intent.getIntExtra("money", 0), intent.getStringExtra("user_name"), intent.getStringExtra("user_account"))
    }
}
