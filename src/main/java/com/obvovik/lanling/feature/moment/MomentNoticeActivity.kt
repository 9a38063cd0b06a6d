package com.obvovik.lanling.feature.moment

import android.os.Bundle
import android.widget.TextView
import app.common.main.ui.base.BaseActivity
import com.tangyu.yutian.R

/**
 * The moment notices page (likes and comments) as the moments tab opens it: a page with its title,
 * waiting for its area's screen (its lists and read-state events are not in the code).
 */
class MomentNoticeActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_area_title)
        findViewById<TextView>(R.id.area_title)?.setText(R.string.area_title_moment_notice_activity)
    }
}
