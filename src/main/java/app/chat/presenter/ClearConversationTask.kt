package app.chat.presenter

import app.im.conversation.ConversationManager

class ClearConversationTask(private val conversationId: String) : Runnable {
    /**
     * Runs ensureConversations for this one conversation id.
     */
    override fun run() {
        ConversationManager.instance.ensureConversations(conversationId)
    }
}
