/*
 * Touch listener that returns true for every event, consuming all touches on its view.
 */
package app.chat.listener2

import android.view.MotionEvent
import android.view.View

object NoTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }
}
