package com.obvovik.lanling.feature.chat.controller

import android.view.View
import com.uc.webview.export.internal.utility.a_2
import kotlinx.android.synthetic.main.activity_chat.*

/**
 * The video-call tip: logged as chat_video_call_tip_click, then hidden and the call button
 * pressed, so the call goes through the same permission and call-out steps.
 */
class VideoCallTipClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        a_2.a(a_2.h("chat_video_call_tip_click"))
        controller.activity.video_call_tip_group.visibility = View.GONE
        controller.performCallClick()
    }
}
