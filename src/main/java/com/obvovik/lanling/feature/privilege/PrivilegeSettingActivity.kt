package com.obvovik.lanling.feature.privilege

import android.os.Bundle
import android.widget.TextView
import app.common.main.ui.base.BaseActivity
import com.tangyu.yutian.R

/**
 * The 特权设置 page as the VIP page opens it: a page with its title, waiting for its switches
 * (unnamed.PrivilegeSettingCheckListener sends them under requestTag).
 */
class PrivilegeSettingActivity : BaseActivity() {

    @JvmField
    val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_area_title)
        findViewById<TextView>(R.id.area_title)?.setText(R.string.privilege_setting_title)
    }
}
