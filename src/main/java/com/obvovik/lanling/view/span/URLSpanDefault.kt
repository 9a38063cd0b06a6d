/*
 * Like URLSpanApp but built on the platform URLSpan with a non-null URL: clicks open the link
 * through GiftBannerLinkHelper, text is never underlined, and a zero colour keeps the default.
 */
package com.obvovik.lanling.view.span

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import com.uc.webview.export.internal.utility.ViewUtils
import app.link.GiftBannerLinkHelper

class URLSpanDefault(url: String, private val spanColor: Int) : URLSpan(url) {
    override fun onClick(widget: View) {
        GiftBannerLinkHelper.openLink(widget.context, url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        if (spanColor != 0) {
            ds.color = ViewUtils.getColor(spanColor)
        }
        ds.isUnderlineText = false
    }
}
