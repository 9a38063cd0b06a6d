/*
 * Sets the controller's channelShowing flag when onStart is called.
 */
package app.room.event2

import com.obvovik.lanling.feature.room.controller.RoomViewController

class ChannelStartListener(private val controller: RoomViewController) : d.r.a.a.b {
  override fun onStart() {
    controller.channelShowing = true
  }
}
