/*
 * Click handler that, when the controller's fragment is attached to an activity, opens the friend
 * list through Router with false and an empty string.
 */
package com.obvovik.lanling.feature.conversation

import android.view.View
import app.conversation.MainConversationViewController
import com.obvovik.lanling.router.Router

class MainConversationViewControllerInitBind1(private val controller: MainConversationViewController) :
        (View) -> Unit {
    override fun invoke(it: View) {
        controller.fragment.activity?.let {
            Router.instance.openFriendList(it, false, "")
        }
    }
}
