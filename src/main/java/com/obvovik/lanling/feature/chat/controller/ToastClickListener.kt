package com.obvovik.lanling.feature.chat.controller

import android.view.View
import kotlinx.android.synthetic.main.activity_chat.*

/** The "吐司" entry of the more panel switches the bottom panel to the tease statements. */
class ToastClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        controller.togglePanel(controller.activity.chat_media_tease_layout)
    }
}
