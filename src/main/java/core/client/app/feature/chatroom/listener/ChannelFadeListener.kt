package core.client.app.feature.chatroom.listener

import android.view.View

import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

/** Once the all-channel banner has left, its row empties and the next message may show. */
class ChannelFadeListener(private val controller: ChatRoomViewController) : d.r.a.a.c {
    override fun onStop() {
        controller.mViewBinding.allChannelMessagesLayout.removeAllViews()
        controller.mViewBinding.allChannelMessagesLayout.visibility = View.GONE
        controller.allChannelMessageShown = false
    }
}
