package l1.b.a.d

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import cn.dreamtobe.kpswitch.IPanelHeightTarget
import cn.dreamtobe.kpswitch.util.KeyboardUtil

/**
 * Shows and hides the soft keyboard.
 */
object e {
    /** Hides the keyboard. */
    @JvmStatic
    fun a(view: View) {
        manager(view).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Shows the keyboard for the view. */
    @JvmStatic
    fun b(view: View) {
        view.requestFocus()
        manager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Keeps the panel as tall as the keyboard (KPSwitch's KeyboardUtil.attach). */
    @JvmStatic
    fun a(activity: Activity, panel: IPanelHeightTarget) = KeyboardUtil.attach(activity, panel)

    private fun manager(view: View) =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
