/*
 * A process-wide singleton that shows toasts from any thread. Each show call checks on the calling
 * thread that there is an application context and non-empty text, then posts the Toast to the main
 * looper. A resource id is turned into text first and always shown with the short duration. The
 * other show and instance methods only forward to these.
 */
package base.toast

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.obvovik.base.app.App

/** Shows a toast over any screen, from any thread; shortTime picks the short duration. */
class ToastManager private constructor() {
    /**
     * Bound to the main looper, so every toast is made and shown on the UI thread whatever thread
     * calls show.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun show(text: CharSequence?, shortTime: Boolean) {
        // Returns without a toast while App has no application set yet.
        val context = App.getInstance().application ?: return
        if (text.isNullOrEmpty()) return
        handler.post {
            Toast.makeText(context, text, if (shortTime) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
        }
    }

    fun show(resId: Int) {
        val context = App.getInstance().application ?: return
        // The string is looked up on the calling thread, and getString throws when resId names no
        // string resource.
        show(context.getString(resId), true)
    }

    fun showToast(text: CharSequence?, shortTime: Boolean) = show(text, shortTime)
    fun showToast(resId: Int) = show(resId)
    fun showText(text: CharSequence?, shortTime: Boolean) = show(text, shortTime)
    fun textShow(text: CharSequence?, shortTime: Boolean) = show(text, shortTime)
    fun showResource(resId: Int) = show(resId)
    fun showTextRes(resId: Int) = show(resId)

    companion object {
        private val INSTANCE = ToastManager()

        @JvmStatic fun getInstance(): ToastManager = INSTANCE
        @JvmStatic fun instance(): ToastManager = INSTANCE
        @JvmStatic fun get(): ToastManager = INSTANCE
    }
}
