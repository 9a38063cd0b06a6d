package app.chat.presenter

import app.im.conversation.ConversationManager

class ClearConversationTask(private val conversationId: String) : Runnable {
    /**
     * Runs ensureConversations for this one conversation id, then asks the server for it if still unknown.
     */
    override fun run() {
        ConversationManager.instance.ensureConversations(conversationId)
        // a family chat opened before this device held it is asked of the server
        if (ConversationManager.instance.getConversation(conversationId) == null) ConversationManager.instance.fetchChatInfo(conversationId)
    }
}
