/*
 * Returns true for every touch, so the view consumes all events and its own touch handling never
 * runs.
 */
package app.live.room.ui.listener

import android.view.MotionEvent
import android.view.View

object ConsumeTouchAudienceListener : View.OnTouchListener{
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
