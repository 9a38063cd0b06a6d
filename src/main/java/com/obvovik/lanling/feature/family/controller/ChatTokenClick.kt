/*
 * Click handler that opens the family profile for a family chat, using the chat id and source
 * "family_hall", or else the peer user's page.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View

import com.obvovik.lanling.router.Router

internal class ChatTokenClick(private val controller: FamilyViewController) :
    (View) -> Unit {
    override fun invoke(it: View) {
        // Nothing happens when there is no chat model, or when a non-family chat has no user.
        controller.chatModel?.let { model ->
            if (model.isFamilyChat()) {
                Router.getInstance().openFamilyProfile(controller.activity, model.mChatToken.chatId, "family_hall")
            } else {
                model.user?.let { u ->
                    Router.getInstance().openUserPage(controller.activity, u)
                }
            }
        }

    }

}
