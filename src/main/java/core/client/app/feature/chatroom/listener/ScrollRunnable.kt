package core.client.app.feature.chatroom.listener

import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

/** Scrolls the room's message list to its last message. */
class ScrollRunnable(private val controller: ChatRoomViewController) : Runnable {
    override fun run() {
        val count = controller.messageAdapter.itemCount
        if (count > 0) controller.mViewBinding.messageRecyclerview.scrollToPosition(count - 1)
    }
}
