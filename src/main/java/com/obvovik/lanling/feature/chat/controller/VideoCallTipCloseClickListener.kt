package com.obvovik.lanling.feature.chat.controller

import android.view.View
import base.storage.KvStore
import kotlinx.android.synthetic.main.activity_chat.*

/**
 * Closing the video-call tip hides it and stores the chat's show flag as false, so it stays
 * closed until the intimacy rises again (updateIntimacy re-arms the flag).
 */
class VideoCallTipCloseClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        controller.activity.video_call_tip_group.visibility = View.GONE
        val chatId = controller.chatIntent?.chatToken?.chatId ?: return
        KvStore.get()?.putBoolean("key_show_chat_video_call_tip_$chatId", false)
    }
}
