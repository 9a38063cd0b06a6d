/*
 * On stop, clears the activity's isRoomReady flag and hides the all-channel messages layout,
 * reversing the flag set by the start callback.
 */
package app.live.room.ui.listener

import android.view.View
import com.obvovik.lanling.feature.live.activity.LiveRoomActivity

class LiveRoomStopCallback(private val activity: LiveRoomActivity): d.r.a.a.c {
    override fun onStop() {
        activity.isRoomReady = false
        activity.viewBinding.allChannelMessagesLayout.visibility = View.GONE
    }
}
