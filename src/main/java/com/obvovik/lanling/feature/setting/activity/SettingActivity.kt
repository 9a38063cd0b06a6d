/*
 * Builds the settings screen by inflating the layout and attaching a block to each row through
 * a_2.a. Most blocks open another screen, either through Router or with an explicit Intent. Two
 * rows are hidden when the current user is male. The logout row queues a request carrying both
 * stored tokens, and a developer entry is reachable only when DebugConfig.DEBUG is set.
 */
package com.obvovik.lanling.feature.setting.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.login.LogoutEvent
import com.obvovik.lanling.feature.charge.activity.ChargeLevelActivity
import com.obvovik.lanling.feature.prirolio.PriroLioActivity
import com.obvovik.lanling.feature.unregister.UnregisterActivity
import com.obvovik.lanling.router.Router
import lib.common.core.base.DebugConfig
import app.setting.listener.DeveloperEntryListener
import app.font.ApiUrls
import app.base.user.UserData
import app.common.main.ui.base.BaseActivity

class SettingActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_setting)
        initToolbar()
        title = getString(R.string.setting_title)
        // Both this row and the video-call row are shown only when the user is not male. Their
        // blocks are still attached further down, but they cannot be reached while the rows are
        // hidden.
        findViewById<FrameLayout>(id.av_match_order_dispatch_layout).visibility = if (UserData.getInstance().user.isMale) View.GONE else View.VISIBLE
        findViewById<FrameLayout>(id.video_call_switch_layout).visibility = if (UserData.getInstance().user.isMale) View.GONE else View.VISIBLE
        a_2.a(findViewById<FrameLayout>(id.my_dress_setting_layout)) {
            Router.getInstance()
            // This row and the notification row start their screens with an explicit Intent
            // instead of Router.startActivityOfClass, which the other rows use.
            startActivity(Intent(this, PriroLioActivity::class.java))
        }
        a_2.a(findViewById<FrameLayout>(id.notification_layout)) {
            Router.getInstance()
            startActivity(Intent(this, NotificationActivity::class.java))
        }
        a_2.a(findViewById<FrameLayout>(id.about_us_layout)) {
            Router.getInstance().startActivityOfClass(this, AboutUsActivity::class.java)
        }
        a_2.a(findViewById<FrameLayout>(id.prize_layout)) {
            Router.getInstance().startActivityOfClass(this, SettingPrizeActivity::class.java)
        }
        a_2.a(findViewById<FrameLayout>(id.privacy_layout)) {
            Router.getInstance().startActivityOfClass(this, SettingPrivacyActivity::class.java)
        }
        a_2.a(findViewById<TextView>(id.logout)) {
            // A new tag object is created on each tap, so no two logout requests share a tag.
            val tag = Any()
            val request = JsonEventRequest(tag, LogoutEvent::class.java)
            val requestData = request.requestData
            // Both tokens are read from UserData at the moment of the tap, not when the screen is
            // created.
            requestData.requestUrl = ApiUrls.LOGOUT
            requestData.addPostData("refreshToken", UserData.getInstance().tokenInfo.refreshToken)
            requestData.addPostData("accessToken", UserData.getInstance().tokenInfo.accessToken)
            // Nothing else happens in this block after the request is queued; the screen is
            // neither closed nor changed here.
            request.enqueue()
        }
        a_2.a(findViewById<FrameLayout>(id.av_match_order_dispatch_layout)) {
            Router.getInstance().openAVMatchOrderSetting()
        }
        a_2.a(findViewById<FrameLayout>(id.charge_setting_layout)) {
            Router.getInstance().startActivityOfClass(this, ChargeLevelActivity::class.java)
        }
        a_2.a(findViewById<FrameLayout>(id.close_accounts_layout)) {
            Router.getInstance().startActivityOfClass(this, UnregisterActivity::class.java)
        }
        a_2.a(findViewById<FrameLayout>(id.video_call_switch_layout)) {
            Router.getInstance().startActivityOfClass(this, SettingVideoCallActivity::class.java)
        }

        //开发者入口
        if (DebugConfig.DEBUG) {
            // When DEBUG is set, the entry is made visible and a long press hands this activity to
            // DeveloperEntryListener.
            findViewById<TextView>(id.settings_request_config_data).visibility = View.VISIBLE
            findViewById<TextView>(id.settings_request_config_data)
                    .setOnLongClickListener(DeveloperEntryListener(this@SettingActivity))
        } else {
            // Otherwise the entry is hidden and long clicks are also disabled, so the listener is
            // never attached and cannot be triggered.
            findViewById<TextView>(id.settings_request_config_data).visibility = View.GONE
            findViewById<TextView>(id.settings_request_config_data).isLongClickable = false
        }
    }
}
