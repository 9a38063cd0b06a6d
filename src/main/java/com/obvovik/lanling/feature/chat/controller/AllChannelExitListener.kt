package com.obvovik.lanling.feature.chat.controller

import android.view.View
import kotlinx.android.synthetic.main.activity_chat.*

/** Once the all-channel banner has left, its row empties, its timer stops and the next message may show. */
class AllChannelExitListener(private val controller: ChatViewController) : d.r.a.a.c {
    override fun onStop() {
        controller.channelTimer?.cancel()
        controller.activity.all_channel_messages_layout.removeAllViews()
        controller.activity.all_channel_messages_layout.visibility = View.GONE
        controller.allChannelShown = false
    }
}
