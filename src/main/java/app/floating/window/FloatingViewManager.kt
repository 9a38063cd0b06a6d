package app.floating.window

import android.view.ViewGroup
import android.widget.FrameLayout
import com.imuxuan.floatingview.FloatingMagnetView
import com.obvovik.base.app.App

/**
 * Shows one floating view (a minimised room) over the screen on top; a new one replaces the
 * one shown before.
 */
class FloatingViewManager private constructor() {
    companion object {
        private val instance = FloatingViewManager()

        @JvmStatic
        fun getInstance() = instance
    }

    var magnetView: FloatingMagnetView? = null
        set(value) {
            remove()
            field = value
        }

    fun show() {
        val view = magnetView ?: return
        val content = App.getInstance().topActivity?.findViewById<FrameLayout>(android.R.id.content) ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        content.addView(view)
    }

    fun remove() {
        magnetView?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }
}
