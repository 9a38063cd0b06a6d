/*
 * Reloads the shared conversation list, then notifies its listener; as a Runnable it can run on
 * any executor.
 */
package com.obvovik.lanling.feature.conversation.data

import app.im.conversation.ConversationManager

object ReloadConversationsTask : Runnable {

    override fun run() {
        ConversationManager.getInstance().reloadConversations()
        ConversationManager.getInstance().notifyListener()
    }
}
