/*
 * Builds partly bold text for a TextView.
 */
package app.main.client.util

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

object TextViewUtil {
    /** The text with its characters from [start] on in bold. */
    @JvmStatic
    fun setBoldText(text: String, start: Int): CharSequence {
        val spannable = SpannableString(text)
        // A start at or past the end gives unbolded text. For example, "Total 30" with start 6
        // bolds only "30", and a negative start makes setSpan throw.
        if (start < text.length) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
