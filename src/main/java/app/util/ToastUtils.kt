/*
 * Shows short toasts; null or empty text shows nothing, and showToast is the same call under
 * another name.
 */
package app.util

import android.content.Context
import android.widget.Toast

/** A short toast in the given context. */
object ToastUtils {
    @JvmStatic fun show(context: Context, text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic fun showToast(context: Context, text: CharSequence?) = show(context, text)
}
