/*
 * A link span that opens its URL through GiftBannerLinkHelper on click and draws without
 * underline, switching to the given colour resource only when it is non-zero.
 */
package com.obvovik.lanling.view.span

import android.text.TextPaint
import android.view.View
import com.uc.webview.export.internal.utility.ViewUtils
import app.link.GiftBannerLinkHelper

class URLSpanApp(url: String?, private val spanColor: Int) : LanLingURLSpan(url) {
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
