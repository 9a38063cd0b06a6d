/*
 * Looks up a cached conversation by uid and, when one exists, turns it into a ChatSession carrying
 * the given content and fromType, stores it on the presenter and passes it to the view.
 */
package app.chat.intent

import com.obvovik.lanling.feature.chat.presenter.ChatPresenter
import app.chat.model.ChatSession
import app.im.conversation.ConversationManager
import e1.a.a.a.k.g

class CachedChatIntentTask(
    val presenter: ChatPresenter,
    val uid: String,
    val content: String?,
    val fromType: String
) : g<Boolean> {
    override fun get(): Boolean {
        val conversationEntity = ConversationManager.getInstance().getConversation(uid)
        if (conversationEntity != null) {
            val chatSession = ChatSession.fromEntity(conversationEntity)
            chatSession.content = content
            chatSession.fromType = fromType
            presenter.chatModel = chatSession

            // Hand the session built from the cached conversation to the view
            presenter.view.onChatSessionReady(chatSession)
        }
        // True only when a cached conversation was found and the session handed over; otherwise
        // presenter and view stay untouched.
        return conversationEntity != null
    }
}
