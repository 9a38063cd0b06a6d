/*
 * Loads the "url" extra into the layout's WebView with JavaScript on; a plain WebViewClient keeps
 * link navigation inside the view.
 */
package com.obvovik.lanling.feature.web.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.common.main.ui.base.BaseActivity
import com.tangyu.yutian.R

/** Shows the page of the "url" extra, following its links inside. */
open class WebActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_web)
        val webView = findViewById<WebView>(R.id.web_view)!!
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        // Without the extra the method returns and the page stays blank.
        webView.loadUrl(intent.getStringExtra("url") ?: return)
    }
}
