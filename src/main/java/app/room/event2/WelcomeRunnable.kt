/*
 * When run, sends a RoomEventTracker message of type system with the event welcome.
 */
package app.room.event2

import app.room.message.RoomEventTracker
import com.obvovik.lanling.feature.room.controller.RoomViewController

class WelcomeRunnable(private val controller: RoomViewController) : Runnable {
  override fun run() {
    RoomEventTracker.create().apply {
      type = "system"
      event = "welcome"
      send()
    }
  }
}
