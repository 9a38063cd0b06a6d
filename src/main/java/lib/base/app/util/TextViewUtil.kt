package lib.base.app.util

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

/** Text helpers for TextViews. */
object TextViewUtil {
    /**
     * Shows html (line breaks, <a href> links) in textView, its links in colorRes and opening on
     * a tap.
     */
    @JvmStatic
    fun setLinkText(textView: TextView, html: String, colorRes: Int) {
        val text = SpannableString(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
        val color = ContextCompat.getColor(textView.context, colorRes)
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.setSpan(android.text.style.ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
