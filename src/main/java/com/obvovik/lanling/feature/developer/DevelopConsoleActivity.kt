package com.obvovik.lanling.feature.developer

import android.os.Bundle
import app.common.main.ui.base.BaseActivity
import app.developer.DevelopConsoleController
import com.tangyu.yutian.R

/** The developer console (debug builds, from the settings page): QR scan, server switch, config, components. */
class DevelopConsoleActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_develop_console)
        initToolbar()
        DevelopConsoleController(this)
    }
}
