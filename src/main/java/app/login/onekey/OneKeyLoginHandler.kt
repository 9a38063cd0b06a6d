/*
 * Builds and opens a customized one-key login authorization page. OneKeyLoginHandler receives a
 * result code: 1022 leads to the oneKeyLoginAction extension, and any other code goes to the
 * LoginCallback as an error. The extension inflates a custom view holding a phone-login link and a
 * WeChat button, then fills a page-config builder: layout values, protocol links, and agreement
 * text. It installs the built config, attaches OneKeyPreLoginCallback and OneKeyTokenCallback, and
 * attempts to open the page under a time throttle. Last, it installs ProtocolCheckListener. The
 * callbacks are set before the open attempt, and all of them report to the same LoginCallback.
 */
package app.login.onekey

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tangyu.yutian.R
import com.obvovik.base.app.App
import com.obvovik.lanling.feature.login.OpenLoginAuthClick as OpenLoginAuthClickListener
import sdk.callback.LoginCallback

internal class OneKeyLoginHandler(private val callback: LoginCallback) : d.m.a.g.d_2 {
    override fun a(code: Int, msg: String?) {
        if (code == 1022) {
            callback.oneKeyLoginAction()
        } else {
            callback.onError(Exception("can't one key login"))
        }
    }
}

/**
 * Written as an extension so that this LoginCallback can be handed directly to the pre-login and
 * token callbacks below.
 */
private fun LoginCallback.oneKeyLoginAction() {
    val topActivity = App.getInstance().topActivity
    if (topActivity != null) {
        val customView =
            LayoutInflater.from(topActivity).inflate(R.layout.activity_custom_one_key_login, null, false).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                val tvLogin = findViewById<TextView>(com.obvovik.lanling.R.id.loginByPhoneNum)
                com.uc.webview.export.internal.utility.a_2.a(tvLogin, OpenLoginAuthClickListener)
                val wechatIcon = findViewById<LinearLayout>(com.obvovik.lanling.R.id.wechatLogin)
                // This listener checks LoginEventHandler.agreeProtocol itself before starting
                // WeChat authorization.
                wechatIcon.setOnClickListener(WeChatLoginClickListener)
            }
        val resources = topActivity.resources
        d.m.a.a_2.a()
        // 授权页配置
        val builder = d.m.a.h.c.a_2()
        builder.f = false
        builder.v = true
        builder.I = true
        builder.q0 = 48
        builder.n0 = resources.getColor(R.color.cpColorWhite)
        builder.o0 = resources.getDrawable(R.drawable.common_button_round_selector_gradient)
        builder.h0 = 16
        // 自定义页面View
        if (builder.F1 == null) {
            builder.F1 = ArrayList()
        }
        val customViewConfig = d.m.a.j.j()
        customViewConfig.a = false
        customViewConfig.b = false
        customViewConfig.c = customView
        customViewConfig.d = null
        builder.F1.add(customViewConfig)
        builder.y0 = true
        builder.O = 284
        builder.R = 24
        builder.N = true
        builder.M = resources.getColor(R.color.cpColorPrimaryText)
        builder.Y = 12
        builder.T = 322
        builder.W = resources.getColor(R.color.cpColorTertiaryText)
        builder.k0 = 370

        //协议设置
        if (d.e.c.a.a.c.c.f("用户协议")
            && d.e.c.a.a.c.c.f("https://static.example/h5/protocol/user-protocol.html?needLogin=false")
        ) {
            builder.L0 = "用户协议"
            builder.M0 = "https://static.example/h5/protocol/user-protocol.html?needLogin=false"
        } else {
            builder.M0 = ""
            builder.L0 = ""
        }

        if (d.e.c.a.a.c.c.f("隐私政策")
            && d.e.c.a.a.c.c.f("https://static.example/h5/protocol/privacy-protocol.html?needLogin=false")
        ) {
            builder.N0 = "隐私政策"
            builder.O0 = "https://static.example/h5/protocol/privacy-protocol.html?needLogin=false"
        } else {
            builder.O0 = ""
            builder.N0 = ""
        }

        // Agreement text pieces: the prefix reads "by logging in you agree", joined by "and" and
        // "、" separators between the two protocol links.
        builder.F0 = "登录即同意"
        builder.G0 = "和"
        builder.H0 = "、"
        builder.I0 = "、"
        builder.J0 = ""
        builder.E0 = true
        builder.y0 = false
        builder.b1 = 4
        builder.c1 = 1
        builder.v0 = false
        //没有勾选点击登录按钮的文字提示
        builder.f1 = com.uc.webview.export.internal.utility.a_2.h(R.string.login_login_please_choose_agree_again)
        builder.s0 = true
        builder.K0 = 12
        builder.n = false
        val uiConfig = builder.a()

        val themeCore = d.m.a.e.h.b()
        themeCore.k = uiConfig
        themeCore.m = null
        themeCore.l_2 = null

        d.m.a.a_2.a()
        // Both callbacks are attached before the open attempt below and wrap this same
        // LoginCallback.
        val preLoginCallback = OneKeyPreLoginCallback(this)
        val tokenCallback = OneKeyTokenCallback(this)
        val authCore = d.m.a.e.h.b()
        authCore.n_2 = false
        authCore.f = preLoginCallback
        authCore.e = tokenCallback
        if (d.m.a.i.b.a(authCore.c_3)) {
            val authTask = d.m.a.h.o.a()
            if (authTask.a != null) {
                // Captured once before the attempt and passed to every result report below,
                // whichever branch runs.
                val uptimeMillis = SystemClock.uptimeMillis()
                val currentTimeMillis = System.currentTimeMillis()
                try {
                    d.m.a.i.h.b("ProcessShanYanLogger", "openLoginAuthMethod start ")
                    // 同一时间间隔内只允许拉起一次授权页
                    val interval = d.m.a.i.l.b(authTask.a, "authPageFlag", 2L)
                    val now = System.currentTimeMillis()
                    val elapsed = now - d.e.c.a.a.c.c.t
                    val allowed: Boolean
                    if (elapsed < interval * 1000L && elapsed >= 0L) {
                        allowed = false
                    } else {
                        d.e.c.a.a.c.c.t = now
                        allowed = true
                    }
                    // If the throttle refuses, or the d.m.a.d_2.t check is false, code 1031 is
                    // reported with "authorization page requested too frequently". Refused
                    // attempts leave the stored time unchanged.
                    if (allowed && d.m.a.d_2.t.get()) {
                        d.m.a.d_2.j = SystemClock.uptimeMillis()
                        d.m.a.d_2.i = System.currentTimeMillis()
                        d.m.a.e.h.b().a(3, null, uptimeMillis, currentTimeMillis)
                        d.m.a.d_2.s = false
                    } else {
                        authTask.a(
                            1031, d.m.a.i.b.f(authTask.a),
                            d.e.c.a.a.c.c.a(1031, "拉起授权页请求频繁", "拉起授权页请求频繁"), 3, "1031",
                            "拉起授权页请求频繁",
                            SystemClock.uptimeMillis(), uptimeMillis, currentTimeMillis
                        )
                    }
                } catch (e: Exception) {
                    // Any exception while opening is reported as code 1014, carrying the
                    // exception's class name.
                    e.printStackTrace()
                    d.m.a.i.h.c("ExceptionShanYanTask", "openLoginAuthMethod Exception_e=", e)
                    val operatorName = d.m.a.i.b.f(authTask.a)
                    val simpleName = e.javaClass.simpleName
                    authTask.a(
                        1014, operatorName,
                        d.e.c.a.a.c.c.a(1014, "openLoginAuthMethod--Exception_e=$e", simpleName), 3, "1014",
                        e.javaClass.simpleName, SystemClock.uptimeMillis(), uptimeMillis, currentTimeMillis
                    )
                }
            } else {
                // When authTask.a is null, the attempt is reported as code 1014 "not initialized"
                // with operator "Unknown_Operator".
                d.m.a.e.h.b().a(
                    1014, "Unknown_Operator", 3, "1", "0",
                    d.e.c.a.a.c.c.a(1014, "未初始化", "未初始化"),
                    System.currentTimeMillis().toString(), 0L, 0L, "1014", "未初始化", true, true
                )
            }
        }

        d.m.a.a_2.a()
        // Installed after the open attempt. It receives the checkbox changes (type 2) and
        // login-button presses (type 3) handled in ProtocolCheckListener.
        val protocolListener = ProtocolCheckListener(topActivity)
        val actionCore = d.m.a.e.h.b()
        actionCore.a = protocolListener
        d.m.a.d_2.q = d.m.a.e.k(actionCore)
    } else {
        // With no foreground activity nothing is shown and the caller only receives an error.
        onError(Exception("can't one key login"))
    }
}
