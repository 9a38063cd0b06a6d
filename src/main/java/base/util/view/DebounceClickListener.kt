package base.util.view

import android.view.View

/**
 * Runs action on a click, then ignores clicks for intervalMillis; the first click counts only
 * firstDelayMillis after the listener is made.
 */
class DebounceClickListener(
    private val action: (View) -> Unit,
    private val intervalMillis: Long,
    firstDelayMillis: Long
) : View.OnClickListener {
    private var nextClickTime = System.currentTimeMillis() + firstDelayMillis

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now < nextClickTime) return
        nextClickTime = now + intervalMillis
        action(v)
    }
}
