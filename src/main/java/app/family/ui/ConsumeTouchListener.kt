/*
 * Reports every touch event as handled, so views using the shared instance swallow all touches.
 */
package app.family.ui

import android.view.MotionEvent
import android.view.View

class ConsumeTouchListener : View.OnTouchListener {
    companion object {
        @JvmField
        val instance = ConsumeTouchListener()
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
