package core.client.app.feature.chatroom.listener

import android.view.View

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil

import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

/** A tap on the input swaps an open panel for the keyboard and scrolls to the latest message. */
class ChatClickListener(private val controller: ChatRoomViewController) : View.OnClickListener {
    override fun onClick(v: View?) {
        KPSwitchConflictUtil.showKeyboard(controller.mViewBinding.chatBottomEmojiLayout, controller.mViewBinding.editText)
        ChatRoomViewController.scheduleScroll(controller)
    }
}
