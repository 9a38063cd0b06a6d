/*
 * A link span whose click shows the URL's toast query parameter through ToastManager; it draws in
 * a non-zero colour resource and never underlines.
 */
package com.obvovik.lanling.view.span

import android.net.Uri
import android.text.TextPaint
import android.view.View
import com.uc.webview.export.internal.utility.ViewUtils
import base.toast.ToastManager

class URLSpanToast (url: String, private val spanColor: Int) : LanLingURLSpan(url) {
    override fun onClick(widget: View) {
        val uri = Uri.parse(url)
        val toast = uri.getQueryParameter("toast")
        // With no toast parameter nothing is shown; an empty value is still passed on.
        toast?.let {
            ToastManager.getInstance().show(toast, true)
        }

    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        if (spanColor != 0) {
            ds.color = ViewUtils.getColor(spanColor)
        }
        ds.isUnderlineText = false
    }
}
