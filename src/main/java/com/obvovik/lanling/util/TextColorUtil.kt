package com.obvovik.lanling.util

import android.widget.TextView
import androidx.core.content.ContextCompat

object TextColorUtil {
    /** Shows text in textView in the colour colorRes. */
    @JvmStatic
    fun setText(textView: TextView, text: CharSequence, colorRes: Int) {
        textView.text = text
        textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))
    }
}
