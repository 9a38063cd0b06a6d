/*
 * A link span whose click sends a JSON request described by its own URL, with NoReceiverJsonEvent
 * as the response type; it draws in a non-zero colour resource and never underlines.
 */
package com.obvovik.lanling.view.span

import android.net.Uri
import android.text.TextPaint
import android.view.View
import com.uc.webview.export.internal.utility.ViewUtils
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import app.font.ApiUrls

class URLSpanRequest(url: String, private val spanColor: Int) : LanLingURLSpan(url) {
    override fun onClick(widget: View) {
        val uri = Uri.parse(url)
        val requestUrl = uri.getQueryParameter("requestUrl")
        val queryNames = uri.queryParameterNames
        if (requestUrl.isNullOrEmpty()) return
        JsonEventRequest<NoReceiverJsonEvent>(Any(), NoReceiverJsonEvent::class.java).apply {
            requestData.requestUrl = ApiUrls.baseUrl + requestUrl

            // Every other parameter is forwarded: requestUrl=/a&id=5 calls baseUrl + /a with id=5,
            // and a repeated name sends only its first value.
            for (name in queryNames) {
                if (name != "requestUrl") {
                    requestData.addQueryData(name, uri.getQueryParameter(name))
                }
            }
        }.enqueue()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        if (spanColor != 0) {
            ds.color = ViewUtils.getColor(spanColor)
        }
        ds.isUnderlineText = false
    }
}
