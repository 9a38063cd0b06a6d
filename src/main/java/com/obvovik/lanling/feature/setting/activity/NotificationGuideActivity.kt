/*
 * Shows a guide page for turning on either notifications or the floating-window permission, chosen
 * by a type string in the launching intent. On creation the layout is set, the type and origin are
 * read from the intent extras, and the origin is passed on under the "from" key with "default" as
 * its fallback. The guide is then loaded into a WebView from a bundled HTML asset picked by device
 * manufacturer and type. The action button is shown only for the notification type and hands off
 * to Router to open notification settings.
 */
package com.obvovik.lanling.feature.setting.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.annotation.Keep
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R.id
import com.obvovik.lanling.router.Router
import app.common.main.ui.base.BaseActivity

/**
 * 通知引导, TYPE_NOTIFICATION是通知设置指引, 指引用户去开启通知设置页
 * TYPE_SYSTEM_ALERT_WINDOW是悬窗设置指引
 */
@Keep
class NotificationGuideActivity : BaseActivity() {

    /**
     * Starts as TYPE_NOTIFICATION but is replaced in onCreate by the intent extra, which can be
     * null; any value other than "0", null included, selects the floating-window variant.
     */
    private var mType: String? = TYPE_NOTIFICATION

    companion object {
        const val TYPE_NOTIFICATION = "0"
        const val TYPE_SYSTEM_ALERT_WINDOW = "1"
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadNotificationGuideImage() {
        val webView = findViewById<WebView>(id.web_view) as WebView
        val webSettings = webView.settings
        // JavaScript is enabled before any page is loaded, so it applies to whichever asset page
        // the branches below choose.
        webSettings.javaScriptEnabled = true
        title = if (mType == TYPE_NOTIFICATION) a_2.h(R.string.setting_notification_guide_title1) else a_2.h(R.string.setting_notification_guide_title2)
        val button = findViewById<Button>(id.button)
        // The button stays visible only for the notification type, so its handler can only be
        // reached from that variant.
        button.visibility = if (mType == TYPE_NOTIFICATION) View.VISIBLE else View.GONE
        // 按厂商加载对应的引导页, 其他厂商使用通用引导页
        when(Build.MANUFACTURER.toString().toLowerCase()){
            "xiaomi" -> {
                // Manufacturer names are lowercased before matching, so mixed-case values still
                // hit these branches. Each branch loads the page ending in 1 for the notification
                // type and the page ending in 2 for anything else; for example, type "1" on an
                // unlisted manufacturer loads UNIVERSAL2.html.
                if (mType == TYPE_NOTIFICATION) {
                webView.loadUrl("file:///android_asset/XIAOMI1.html") }
                else{
                    webView.loadUrl("file:///android_asset/XIAOMI2.html")
                }
            }
            "huawei" -> {
                if (mType == TYPE_NOTIFICATION) {
                    webView.loadUrl("file:///android_asset/HUAWEI1.html") }
                else{
                    webView.loadUrl("file:///android_asset/HUAWEI2.html")
                }
            }
            "oppo" -> {
                if (mType == TYPE_NOTIFICATION) {
                    webView.loadUrl("file:///android_asset/OPPO1.html") }
                else{
                    webView.loadUrl("file:///android_asset/OPPO2.html")
                }
            }
            "vivo" -> {
                if (mType == TYPE_NOTIFICATION) {
                    webView.loadUrl("file:///android_asset/VIVO1.html") }
                else{
                    webView.loadUrl("file:///android_asset/VIVO2.html")
                }
            }
            else -> {
                if (mType == TYPE_NOTIFICATION) {
                    webView.loadUrl("file:///android_asset/UNIVERSAL1.html") }
                else{
                    webView.loadUrl("file:///android_asset/UNIVERSAL2.html")
                }
            }
        }
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.setting_notification_guide_activity)
        initToolbar()
        val from = intent.getStringExtra("from")
        // This must be read after setContentView and before loadNotificationGuideImage, which
        // needs both the inflated views and this value.
        mType = intent.getStringExtra("key_notification_guide_type")

        val event = a_2.h("push_instruction_page_enter")
        // A missing or blank "from" extra becomes "default", so the value paired with the "from"
        // key is never empty.
        a_2.a(event, "from", if (from.isNullOrBlank()) "default" else from)
        a_2.a(event)

        loadNotificationGuideImage()

        a_2.a(findViewById<Button>(id.button)) {
            Router.getInstance().openNotificationSettings()
        }
    }

}
