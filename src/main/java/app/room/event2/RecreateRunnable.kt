/*
 * Runnable that calls Activity.recreate on the controller's activity, which rebuilds the activity
 * and its views.
 */
package app.room.event2

import com.obvovik.lanling.feature.room.controller.RoomViewController

class RecreateRunnable(private val controller: RoomViewController) : Runnable {
  override fun run() {
    controller.activity.recreate()
  }
}
