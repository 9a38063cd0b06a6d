package com.obvovik.lanling.feature.chat.controller

import android.view.View
import com.obvovik.lanling.router.Router

/** The report ("举报") button opens the report page for the peer, from "chat". */
class RiskClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        val uid = controller.chatIntent?.user?.uid ?: return
        Router.getInstance().openReport(controller.activity, "user", uid, "", "chat", "", false, "", "")
    }
}
