package com.obvovik.lanling.feature.chat.controller

import android.view.View
import kotlinx.android.synthetic.main.activity_chat.*

/** The voice button switches between typing and the hold-to-record button. */
class AudioClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        val show = !controller.activity.audio.isSelected
        if (show) controller.hidePanelAndKeyboard()
        controller.setAudioRecordVisible(show)
    }
}
