/*
 * Shows the version name stored on the device and opens the user and privacy protocol pages
 * through Router.openWeb.
 */
package com.obvovik.lanling.feature.setting.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.common.main.ui.base.BaseActivity
import base.storage.KvStore
import com.obvovik.lanling.router.Router
import com.tangyu.yutian.R

/** About the app: its version, and its user and privacy protocols (the pages login shows). */
class AboutUsActivity : BaseActivity() {

    /**
     * Status bar, layout and toolbar are set up first, since the views below are looked up in the
     * layout set here.
     */
    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_about_us)
        initToolbar()
        title = getString(R.string.about_us_title)
        // The version is read from the default KvStore under key_app_version_name; when nothing is
        // stored, the format gets an empty string.
        findViewById<TextView>(R.id.version_name).text =
            getString(R.string.about_us_version, KvStore.getDefault().getString("key_app_version_name", ""))
        findViewById<View>(R.id.user_protocol_layout).setOnClickListener {
            Router.getInstance().openWeb(this, "https://protocol.example/h5/protocol/user-protocol.html?needLogin=false")
        }
        findViewById<View>(R.id.privacy_protocol_layout).setOnClickListener {
            Router.getInstance().openWeb(this, "https://protocol.example/h5/protocol/privacy-protocol.html?needLogin=false")
        }
    }
}
