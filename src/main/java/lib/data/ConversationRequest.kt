package lib.data

import app.db.DatabaseQuery
import app.im.conversation.ConversationManager
import com.obvovik.base.AppDatabase

/** Reads the stored conversation of a chat id (the conversation table, loaded on demand); null when there is none. */
class ConversationRequest(private val chatId: String) : DatabaseQuery {
    override fun query(database: AppDatabase): Any? {
        ConversationManager.instance.ensureConversations(chatId)
        return ConversationManager.instance.getConversation(chatId)
    }
}
