package com.obvovik.lanling.feature.chat.controller

import android.view.View

/** The gift button opens the gift panel for the chat's user. */
class GiftClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        controller.showGiftDialog()
    }
}
