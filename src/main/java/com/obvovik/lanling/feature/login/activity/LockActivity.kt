/*
 * Sets up a screen with user and privacy protocol links, an appeal button and a LockEventHandler
 * bound through AppEventBus, then requests ApiEndpoints.LOCK_STATUS for the cellphone and openId
 * taken from the intent. The request declares LockMessageEvent as its result type, and nothing in
 * this class reads the response directly.
 */
package com.obvovik.lanling.feature.login.activity

import android.os.Bundle
import android.widget.TextView
import app.core.base.api.ApiEndpoints
import app.common.main.ui.base.BaseActivity
import app.ban.BanInfo
import app.core.main.feature.login.listener.AppealClickListener
import app.core.main.feature.login.listener.LockEventHandler
import app.link.GiftBannerLinkHelper
import app.config.AppConfigManager
import app.request.RequestBuilder
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.event.login.LockMessageEvent

class LockActivity: BaseActivity() {

    val lock = Any()
    var presenter: BanInfo? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)

        setLightStatusBar()
        setContentView(com.tangyu.yutian.R.layout.activity_lock)
        initToolbar()

        val user_protocol = findViewById<TextView>(R.id.user_protocol)
        a_2.a(user_protocol) {
            // The URL is looked up on each click, so the current config value is used.
            val userProtocol = AppConfigManager.getInstance().getUrl("userProtocol")
            GiftBannerLinkHelper.openWeb(this@LockActivity, userProtocol)
        }

        val privacy_protocol = findViewById<TextView>(R.id.privacy_protocol)
        a_2.a(privacy_protocol) {
            val privacyProtocol = AppConfigManager.getInstance().getUrl("privacyProtocol")
            GiftBannerLinkHelper.openWeb(this@LockActivity, privacyProtocol)
        }

        findViewById<TextView>(R.id.tvAppeal)
            .setOnClickListener(AppealClickListener(this))

        AppEventBus.bindContainerAndHandler(this, LockEventHandler(this))

        // Both extras are required: if either is missing, onCreate returns here and no status
        // request is sent, though the screen stays set up.
        val cellphone = intent.getStringExtra("key_login_cellphone") ?: return
        val openId = intent.getStringExtra("key_login_open_id") ?: return

        val request = RequestBuilder.createJsonRequest(lock, "requestTag", cellphone, "cellphone", openId,
            "openId", lock, LockMessageEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiEndpoints.LOCK_STATUS)
        // Cellphone and openId were also given to the builder above; here they are added as query
        // parameters.
        requestData.addQueryData("cellphone", cellphone)
        requestData.addQueryData("openId", openId)
        request.enqueue()
    }
}
