/*
 * Click handler that sends a dice value through MessageSender on the current chat session, then
 * scrolls the list to the bottom.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View

import app.chat.send.MessageSender

import kotlin.random.Random

internal class DiceRollClick(private val controller: FamilyViewController) :
    (View) -> Unit {
    override fun invoke(it: View) {
        controller.chatPresenter.chatSession?.let { session ->
            val messageSender = MessageSender.create(session.mChatToken, session.chatType)
            // Random.nextInt(6) yields 0 to 5, so the value sent is 1 to 6.
            messageSender.setContent(Random.nextInt(6) + 1)
            messageSender.sendFiles()
        }
        FamilyViewController.scrollToBottomDelayed(controller)
    }


}
