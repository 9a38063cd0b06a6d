package app.util

import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.util.Linkify
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Text helpers of the app's dialogs. */
object AppDialogHelper {
    /** The room's system rows: html text with its links in the colour resource linkColor. */
    object TextViewUtil {
        @JvmStatic
        fun setHtml(textView: TextView, html: String, linkColor: Int) = prettyUrlText(textView, html, linkColor)
    }

    /** Shows text in the view in the colour resource colorRes. */
    @JvmStatic
    fun setColoredText(textView: TextView, text: String, colorRes: Int) {
        textView.text = text
        textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))
    }

    /** setColoredText under the name the live room's banner calls. */
    @JvmStatic
    fun setSpannableText(textView: TextView, text: String, colorRes: Int) = setColoredText(textView, text, colorRes)

    @JvmStatic
    fun setStyledText(textView: TextView, html: String, linkColor: Int) = prettyUrlText(textView, html, linkColor)

    @JvmStatic
    fun bindText(textView: TextView, html: String, linkColor: Int) = prettyUrlText(textView, html, linkColor)

    /**
     * Shows html in the text view with its links tappable; linkColor is a colour resource for the
     * links, 0 keeps the view's own.
     */
    @JvmStatic
    fun prettyUrlText(textView: TextView, html: String, linkColor: Int) {
        textView.text = if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(html)
        textView.movementMethod = LinkMovementMethod.getInstance()
        if (linkColor != 0) {
            textView.setLinkTextColor(ContextCompat.getColor(textView.context, linkColor))
        }
    }

    /** text cut to maxLength characters with "…" after it; maxLength 0 or less keeps it whole. */
    @JvmStatic
    fun ellipsizeString(text: String?, maxLength: Int): String {
        val value = text ?: ""
        return if (maxLength <= 0 || value.length <= maxLength) value else value.substring(0, maxLength) + "…"
    }

    /** text as a Spannable; linkMask names Linkify's kinds of link made tappable, 0 for none. */
    @JvmStatic
    fun toSpannable(text: String?, linkMask: Int): Spannable {
        val spannable = SpannableString(text ?: "")
        if (linkMask != 0) {
            Linkify.addLinks(spannable, linkMask)
        }
        return spannable
    }

    /** toSpannable under the name the sent text row calls. */
    @JvmStatic
    fun formatText(text: String?, linkMask: Int): Spannable = toSpannable(text, linkMask)
}
