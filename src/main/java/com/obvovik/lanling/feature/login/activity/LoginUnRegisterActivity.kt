/*
 * Shows a disabled-account screen. The text passed in the DISABLE_MESSAGE extra goes into
 * tvDisableMessage, and clicks on the negative button go to a SeatUpdateListener bound to this
 * activity.
 */
package com.obvovik.lanling.feature.login.activity

import android.os.Bundle
import android.widget.TextView
import app.common.main.ui.base.BaseActivity
import app.main.module.feature.login.activity.SeatUpdateListener
import com.tangyu.yutian.R
import kotlinx.android.synthetic.main.activity_login_unregister.*

class LoginUnRegisterActivity: BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_login_unregister)
        initToolbar()

        // This is null when the extra is absent, which leaves the TextView showing no text.
        val disableMessage = intent.getStringExtra("DISABLE_MESSAGE")
        val view: TextView = tvDisableMessage
        view.text = disableMessage
        negative_button.setOnClickListener(SeatUpdateListener(this))

    }
}
