package com.obvovik.lanling.feature.report.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.main.ui.base.BaseActivity
import app.report.ReportController
import com.tangyu.yutian.R

/**
 * Reporting a user (or muting one in a family chat room, is_mute): the text, up to three pictures
 * and submit, as ReportController wires them.
 */
class ReportActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_report)
        findViewById<RecyclerView>(R.id.reportImageRecyclerview).layoutManager = GridLayoutManager(this, 3)
        ReportController(this)
    }
}
