package e1.a.a.a

import android.text.TextUtils

/**
 * Text checks.
 */
object h {
    /** Whether any of the texts is empty. */
    @JvmStatic
    fun a(vararg texts: CharSequence?): Boolean = texts.any { TextUtils.isEmpty(it) }
}
