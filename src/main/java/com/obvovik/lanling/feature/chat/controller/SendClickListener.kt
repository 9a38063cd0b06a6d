package com.obvovik.lanling.feature.chat.controller

import android.view.View
import kotlinx.android.synthetic.main.activity_chat.*

/** The send button sends the typed text and empties the input; blank text is not sent. */
class SendClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        val text = controller.activity.edit_text.text?.toString() ?: ""
        if (text.isBlank()) return
        controller.presenter.sendMessage(text)
        controller.activity.edit_text.setText("")
    }
}
