/*
 * Forwards a click to onDebouncedClick only if intervalMillis have passed since the last accepted
 * click; any other click goes to onTooFastClick.
 */
package app.widget

import android.view.View
import app.track.ClickTracker

abstract class ThrottledClickListener(var intervalMillis: Long = 500) :
    View.OnClickListener {
    /**
     * Starts at construction time, so a click within the first interval after creation is
     * rejected.
     */
    private var lastClickTime: Long = System.currentTimeMillis()

    abstract fun onDebouncedClick(v: View)

    open fun onTooFastClick(v: View) {}

    override fun onClick(v: View) {
        // Runs for every click, including rejected ones.
        ClickTracker.trackClick(v)
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= intervalMillis) {
            onDebouncedClick(v)
            // Only accepted clicks move the window: with a 500 ms interval and an accepted click
            // at 1000, a click at 1300 is rejected and one at 1500 is accepted.
            lastClickTime = currentTime
        } else {
            onTooFastClick(v)
        }
    }
}
