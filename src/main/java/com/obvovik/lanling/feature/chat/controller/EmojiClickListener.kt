package com.obvovik.lanling.feature.chat.controller

import android.view.View
import kotlinx.android.synthetic.main.activity_chat.*

/** The emoji button toggles the bottom panel on the emoji grid and puts the recorder away. */
class EmojiClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        controller.togglePanel(controller.activity.chat_media_emoji_layout)
        controller.setAudioRecordVisible(false)
    }
}
