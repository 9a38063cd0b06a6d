/*
 * On stop, clears the controller's channelShowing flag and also hides the all-channel-messages
 * layout, which ChannelStartListener never shows again.
 */
package app.room.event2

import android.view.View
import com.obvovik.lanling.feature.room.controller.RoomViewController

class ChannelStopListener(private val controller: RoomViewController) : d.r.a.a.c {
  override fun onStop() {
    controller.channelShowing = false
    controller.viewBinding.allChannelMessagesLayout.visibility = View.GONE
  }
}
