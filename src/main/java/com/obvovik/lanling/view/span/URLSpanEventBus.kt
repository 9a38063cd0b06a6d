/*
 * A link span whose click posts a URLSpanEvent with the context and URL, and whose look comes from
 * the URL's query: color sets the text colour and underline sets underlining.
 */
package com.obvovik.lanling.view.span

import android.graphics.Color
import android.net.Uri
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import com.obvovik.lanling.event.URLSpanEvent

class URLSpanEventBus(url: String?, spanColorRes: Int) : LanLingURLSpan(url) {
    override fun onClick(widget: View) {
        URLSpanEvent(widget.context, url).post()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)

        val uri = Uri.parse(url)

        val underline = uri.getQueryParameter("underline")
        val colorString = uri.getQueryParameter("color")
        if (!TextUtils.isEmpty(colorString)){
            // color is hex without '#', for example FF5500; an invalid value makes
            // Color.parseColor throw.
            ds.color  = Color.parseColor("#${colorString}")
        }
        ds.isUnderlineText = "1" == underline
    }
}
