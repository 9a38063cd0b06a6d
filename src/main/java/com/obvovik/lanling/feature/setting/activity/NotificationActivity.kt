/*
 * Two rows, each opening the notification guide through Router with the source "setting"; they
 * differ only in the guide type they pass.
 */
package com.obvovik.lanling.feature.setting.activity

import android.os.Bundle
import android.view.View
import app.common.main.ui.base.BaseActivity
import com.obvovik.lanling.router.Router
import com.tangyu.yutian.R

/** Notifications: the guides to turning on the app's notifications and its floating window. */
class NotificationActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_notification)
        initToolbar()
        title = getString(R.string.setting_notification_title)
        findViewById<View>(R.id.notification_guide_layout).setOnClickListener {
            // TYPE_NOTIFICATION asks for the notification guide; the next row passes
            // TYPE_SYSTEM_ALERT_WINDOW for the floating-window permission.
            Router.getInstance().openNotificationGuide(this, "setting", NotificationGuideActivity.TYPE_NOTIFICATION)
        }
        findViewById<View>(R.id.float_window_guide_layout).setOnClickListener {
            Router.getInstance().openNotificationGuide(this, "setting", NotificationGuideActivity.TYPE_SYSTEM_ALERT_WINDOW)
        }
    }
}
