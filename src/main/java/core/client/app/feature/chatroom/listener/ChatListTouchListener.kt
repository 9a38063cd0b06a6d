package core.client.app.feature.chatroom.listener

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

/** Touching the message list closes the keyboard and the bottom panel; the list still scrolls. */
class ChatListTouchListener(private val controller: ChatRoomViewController) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) ChatRoomViewController.hideEmojiLayout(controller)
        return false
    }
}
