package core.client.app.feature.chatroom.listener

import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

/** While the all-channel banner runs, later all-channel messages are dropped. */
class ChannelAnimListener(private val controller: ChatRoomViewController) : d.r.a.a.b {
    override fun onStart() {
        controller.allChannelMessageShown = true
    }
}
