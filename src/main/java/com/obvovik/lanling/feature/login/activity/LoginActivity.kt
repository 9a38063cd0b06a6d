/*
 * Login screen offering cellphone and WeChat login, both gated on the protocol checkbox, plus
 * links to the user and privacy protocol pages. Each login tap first reports a login_click event,
 * then checks the box; cellphone login routes to LoginCellphoneActivity, while WeChat login
 * creates an IWXAPI and, if the app is installed, registers it and sends an auth request. wxApi
 * keeps that object so onDestroy can detach it. Checkbox changes go to ProtocolCheckListener, and
 * bus events go to LoginEventHandler.
 */
package com.obvovik.lanling.feature.login.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import base.analytics.AnalyticsTracker
import base.toast.ToastManager
import app.common.main.ui.base.BaseActivity
import app.font.WechatStateHolder
import app.login.onekey.LoginEventHandler
import app.login.onekey.ProtocolCheckListener
import app.link.GiftBannerLinkHelper
import com.ishumei.smantifraud.SmAntiFraud
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.AppConfig
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.router.Router
import lib.common.core.base.Analytics

class LoginActivity : BaseActivity() {

    val tag = "==>LoginActivity"
    var wxApi: IWXAPI? = null
    val lock = Any()
    /**
     * Built lazily, so the dialog is created only when progressDialog is first read.
     */
    val progressDialog by lazy {
        ProgressDialog(this).apply {
            setMessage(a_2.h(com.tangyu.yutian.R.string.common_loading_please_wait))
        }
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)

        setLightStatusBar()
        setContentView(com.tangyu.yutian.R.layout.activity_login)

        // 手机号登录
        val cellphoneLoginButton = findViewById<TextView>(R.id.cellphone_login_button)
        a_2.a(cellphoneLoginButton) {
            // Reported before the protocol check, so unchecked attempts are logged too, with
            // agree_protocol false.
            reportLoginClick(this, "cellphone")
            if (isProtocolChecked(this)) {
                Router.getInstance().startActivityOfClass(this, LoginCellphoneActivity::class.java)
            }
        }

        // 微信登录
        val wechatLoginLayout = findViewById<FrameLayout>(R.id.wechat_login_layout)
        a_2.a(wechatLoginLayout) {
            reportLoginClick(this, "wechat")
            if (isProtocolChecked(this)) {
                // A new API object is created on each tap; wxApi holds only the latest one, which
                // onDestroy detaches.
                wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId(), true)
                wxApi?.run {
                    // Without WeChat installed, only a toast is shown and no auth request is sent.
                    if (!isWXAppInstalled) {
                        ToastManager.getInstance().show(com.tangyu.yutian.R.string.wechat_not_installed)
                    } else {
                        registerApp(AppConfig.wechatAppId())
                        val req = SendAuth.Req()
                        // The state value is returned with the auth response, and snsapi_userinfo
                        // asks WeChat for access to the user's profile.
                        req.state = WechatStateHolder.wechatState
                        req.scope = "snsapi_userinfo"
                        sendReq(req)
                    }
                }
            }
        }

        // 注册用户协议
        val userProtocol = findViewById<EmojiTextView>(R.id.user_text)
        a_2.a(userProtocol) {
            val userUrl = "https://protocol.example/h5/protocol/user-protocol.html?needLogin=false"
            GiftBannerLinkHelper.openWeb(this, userUrl)
        }

        // 注册隐私协议
        val privacyProtocol = findViewById<EmojiTextView>(R.id.privacy_text)
        a_2.a(privacyProtocol) {
            val privacyUrl = "https://protocol.example/h5/protocol/privacy-protocol.html?needLogin=false"
            GiftBannerLinkHelper.openWeb(this, privacyUrl)
        }

        findViewById<CheckBox>(R.id.cbProtocol)
            .setOnCheckedChangeListener(ProtocolCheckListener(this))

        AppEventBus.bindContainerAndHandler(this, LoginEventHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Does nothing when WeChat login was never tapped, since wxApi is then null.
        wxApi?.run { detach() }
    }

    companion object {
        /**
         * Shows a toast and returns false when the box is unchecked, so callers simply skip the
         * login action.
         */
        @JvmStatic
        fun isProtocolChecked(activity: LoginActivity): Boolean {
            val cb = activity.findViewById<CheckBox>(R.id.cbProtocol)
            if (!cb.isChecked) {
                ToastManager.getInstance().show("请先勾选下方协议后再登录", true)
                return false
            }
            return true
        }

        /**
         * Sends protocol_check_box_click with the new checked state only when analytics is
         * enabled, then flushes right away. A sink that is not an AnalyticsTracker throws
         * ClassCastException, which is printed and swallowed like any other exception.
         */
        @JvmStatic
        fun reportProtocolCheck(activity: LoginActivity, result: Boolean) {
            try {
                if (Analytics.getInstance().isEnabled()) {
                    val params = Bundle()
                    params.putBoolean("result", result)
                    (Analytics.getInstance().sink as AnalyticsTracker?)?.track("protocol_check_box_click", params)
                    // Runs even when the sink is null and tracking was skipped.
                    Analytics.getInstance().flush()
                }
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
        }

        /**
         * Follows the same pattern as reportProtocolCheck, adding the login type, the current
         * checkbox state and the anti-fraud device ID; failures are printed and never rethrown.
         */
        @JvmStatic
        fun reportLoginClick(activity: LoginActivity, loginType : String?) {
            try {
                if (Analytics.getInstance().isEnabled()) {
                    val params = Bundle()
                    params.putString("login_type", loginType)
                    val protocolCheckBox = activity.findViewById<CheckBox>(R.id.cbProtocol)
                    val result = protocolCheckBox.isChecked
                    params.putBoolean("agree_protocol", result)
                    val deviceId = SmAntiFraud.getDeviceId()
                    params.putString("deviceId", deviceId)
                    (Analytics.getInstance().sink as AnalyticsTracker?)?.track("login_click", params)
                    Analytics.getInstance().flush()
                }
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
        }
    }

}
