/*
 * Rebuilds the presenter's chat session from the stored conversation named by the intent and hands
 * it to the view. The Boolean result tells whether that conversation was found.
 */
package app.chat.presenter

import app.chat.model.ChatSession
import app.im.conversation.ConversationManager
import core.callback.ValueSupplier

class ChatIntentLoader(
    private val presenter: ChatPresenter2,
    private val conversationId: String,
    private val chatId: String,
    private val fromType: String
) : ValueSupplier {
    override fun get(): Boolean {
        val conversation = ConversationManager.instance.getConversation(conversationId)
        // Returns false and leaves the presenter and view untouched when ConversationManager holds
        // no conversation for the id.
        conversation ?: return false

        val session = ChatSession.fromEntity(conversation)
        // The intent's message id (to locate) and fromType replace whatever the stored conversation holds.
        session.messageId = chatId
        session.fromType = fromType
        // Assigned before the view call, so the presenter already holds the session that the view
        // receives.
        presenter.chatSession = session

        presenter.view.setChatModel(session)

        return true
    }
}
