/*
 * Singleton touch listener that swallows every event.
 */
package app.room.event2

import android.view.MotionEvent
import android.view.View

/**
 * Consumes every touch it receives.
 */
object ConsumeTouchListener : View.OnTouchListener {
  val instance get() = this

  /**
   * Returning true marks the event as handled, so the view's own onTouchEvent and click handling
   * never run.
   */
  override fun onTouch(v: View?, event: MotionEvent?): Boolean {
    return true
  }
}
