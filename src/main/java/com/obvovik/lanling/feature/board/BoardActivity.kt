package com.obvovik.lanling.feature.board

import android.os.Bundle
import android.widget.TextView
import app.common.main.ui.base.BaseActivity
import com.tangyu.yutian.R

/**
 * The rankings page as the fate tab's top-3 opens it: a page with its title, waiting for its
 * area's screen (the board wrapper fragments).
 */
class BoardActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_area_title)
        findViewById<TextView>(R.id.area_title)?.setText(R.string.area_title_board_activity)
    }
}
