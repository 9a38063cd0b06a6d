/*
 * Asks the shared ConversationManager to ensure conversations for one uid when run.
 */
package app.chat.intent

import app.im.conversation.ConversationManager

class CacheEntryClearTask(val uid: String) : Runnable {
    override fun run() {
        ConversationManager.getInstance().ensureConversations(uid)
    }
}
