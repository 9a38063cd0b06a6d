package com.obvovik.lanling.feature.chat.controller

/** While the all-channel banner runs, later all-channel messages are dropped. */
class AllChannelEnterListener(private val controller: ChatViewController) : d.r.a.a.b {
    override fun onStart() {
        controller.allChannelShown = true
    }
}
