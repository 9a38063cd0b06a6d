package com.obvovik.lanling.feature.chat.controller

import android.view.View
import com.obvovik.base.model.User
import com.obvovik.lanling.router.Router

/** The peer's avatar in the intimacy bar opens the peer's page, from "chat". */
class OpenChatOnClickListener(private val user: User, private val controller: ChatViewController) : View.OnClickListener {
    override fun onClick(v: View?) {
        Router.getInstance().openUserPage(controller.activity, user, from = "chat")
    }
}
