package com.obvovik.lanling.feature.chat.controller

import android.view.View
import com.obvovik.lanling.router.Router

/** The toolbar's more button opens the peer's page (from "chat"); a chat without a user opens nothing. */
class MoreClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        val user = controller.chatIntent?.user ?: return
        controller.hidePanelAndKeyboard()
        Router.getInstance().openUserPage(controller.activity, user, from = "chat")
    }
}
