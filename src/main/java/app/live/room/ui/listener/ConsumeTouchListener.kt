/*
 * Always returns true, so every touch on the attached view is consumed and never reaches its own
 * handling.
 */
package app.live.room.ui.listener

import android.view.MotionEvent
import android.view.View

object ConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
