package com.obvovik.lanling.feature.coin.activity

import `in`.srain.cube.request.JsonData
import android.os.Bundle
import android.widget.TextView
import app.common.main.ui.base.BaseActivity
import com.tangyu.yutian.R
import java.io.Serializable

/**
 * The 提现账户 page as Router opens it: a page with its title, waiting for its area's screen.
 */
class WithdrawBindInfoActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_area_title)
        findViewById<TextView>(R.id.area_title)?.setText(R.string.area_title_withdraw_bind_info_activity)
    }

    /** One bound withdraw account: its type (ali_pay, wechat_pay, bank_card), as the account event builds it. */
    class WithDrawInfo(val type: String, @Transient val account: JsonData?, @Transient val payload: JsonData?) : Serializable

}
