package com.obvovik.lanling.feature.board

import android.os.Bundle
import app.common.main.ui.base.BaseActivity
import com.tangyu.yutian.R

/** The boards' rules, as the rankings page's rules button opens them: how each board ranks. */
class BoardRuleActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_board_rule)
        initToolbar()
        setTitle(R.string.board_rule_title)
    }
}
