package com.obvovik.lanling.feature.chat.controller

import android.view.View
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import kotlinx.android.synthetic.main.activity_chat.*

/**
 * The plus button beside the input: with the bottom panel closed it opens on the more panel;
 * with another panel showing it switches to the more panel; otherwise it closes the panel. The
 * hold-to-record button is put away in every case.
 */
class ToastButtonClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        controller.togglePanel(controller.activity.chat_more_dialog_layout)
        controller.setAudioRecordVisible(false)
    }
}

/** The three-way toggle the input bar's panel buttons share. */
fun ChatViewController.togglePanel(panel: View) {
    when {
        activity.chat_bottom_emoji_layout.visibility != View.VISIBLE -> {
            showOnlyPanel(panel)
            KPSwitchConflictUtil.showPanel(activity.chat_bottom_emoji_layout)
        }
        hasVisiblePanelExcept(panel) -> showOnlyPanel(panel)
        else -> hidePanelAndKeyboard()
    }
}
