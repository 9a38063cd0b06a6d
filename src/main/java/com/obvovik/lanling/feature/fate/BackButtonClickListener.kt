/*
 * Handles a click by reading a session id from the clicked view and opening that chat room through
 * the Router, with fate as the source tag.
 */
package com.obvovik.lanling.feature.fate

import android.content.Context
import android.view.View
import app.fate.main.MainFateWrapperController
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.router.Router

class BackButtonClickListener(private val controller: MainFateWrapperController) :
    (View) -> Unit {
    override fun invoke(it: View) {
        // If a_2.a gives null for the view, the click does nothing.
        val sessionId = a_2.a(it) as String? ?: return
        Router.getInstance().openChatRoom(controller.fragment.activity as Context?, sessionId, "fate")
    }
}
