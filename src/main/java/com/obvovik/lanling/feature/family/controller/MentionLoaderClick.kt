/*
 * Click handler that hands a MentionMessageLoader built on the chat presenter to a_2.a, then hides
 * the tapped view.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View

import app.chat.presenter.MentionMessageLoader

import e1.a.a.e.a_2

internal class MentionLoaderClick(private val controller: FamilyViewController) :
    (View) -> Unit {
    /**
     *
     * mention messages 消息
     *
     */
    override fun invoke(it: View) {
        val mentionMessageLoader = MentionMessageLoader(controller.chatPresenter)
        a_2.a(mentionMessageLoader)
        // This hides whatever view the handler is set on.
        it.visibility = View.GONE
    }

}
