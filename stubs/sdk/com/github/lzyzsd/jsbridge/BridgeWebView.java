// Stand-in for the JsBridge library's web view (com.github.lzyzsd:jsbridge, not served by Maven
// Central): a plain WebView, with no bridge to the page's scripts.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
