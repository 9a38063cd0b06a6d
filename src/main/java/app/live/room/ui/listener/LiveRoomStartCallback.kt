/*
 * Sets the room activity's isRoomReady flag to true when the onStart callback fires.
 */
package app.live.room.ui.listener

import com.obvovik.lanling.feature.live.activity.LiveRoomActivity

class LiveRoomStartCallback(private val activity: LiveRoomActivity): d.r.a.a.b {
    override fun onStart() {
        activity.isRoomReady = true
    }
}
