package core.client.app.feature.chatroom.listener

import android.view.View

import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

/** When the input takes focus the keyboard comes up, so the list scrolls to the latest message. */
class ChatFocusChangeListener(private val controller: ChatRoomViewController) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) ChatRoomViewController.scheduleScroll(controller)
    }
}
