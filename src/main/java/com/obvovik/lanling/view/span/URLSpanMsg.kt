/*
 * A link span whose click reads msg, chatId and mentionIds from its URL query and posts a
 * UrlSpanChatUserAtEvent; it draws in a non-zero colour resource and never underlines.
 */
package com.obvovik.lanling.view.span

import android.net.Uri
import android.text.TextPaint
import android.view.View
import com.uc.webview.export.internal.utility.ViewUtils
import com.obvovik.lanling.event.chat.UrlSpanChatUserAtEvent

class URLSpanMsg(url: String, private val spanColor: Int) : LanLingURLSpan(url) {
    override fun onClick(widget: View) {
        val uri = Uri.parse(url)
        val msg = uri.getQueryParameter("msg")
        val chatId = uri.getQueryParameter("chatId")
        val mentionIds = uri.getQueryParameter("mentionIds")
        // mentionIds "a,b" gives [a, b] and an absent value gives null, so mentions stay optional
        // while msg and chatId are both required.
        val idsArray = mentionIds?.split(",")

        if (!msg.isNullOrEmpty() && !chatId.isNullOrEmpty()) {
            UrlSpanChatUserAtEvent(chatId, idsArray, msg).post()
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
