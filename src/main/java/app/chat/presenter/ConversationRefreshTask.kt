/*
 * Reloads a conversation's messages. When a_2.b accepts them and the chat is open, it pushes a
 * fresh ChatSession, built from the stored conversation, to the view on the UI thread.
 */
package app.chat.presenter

import com.uc.webview.export.internal.utility.a_2
import app.chat.model.ChatSession
import app.im.conversation.ConversationManager
import core.task.TaskExecutor
import app.chat.message.load.ChatMessageManager

class ConversationRefreshTask(
    private val presenter: ChatPresenter2,
    private val conversationId: String
) : Runnable {
    override fun run() {
        val hasData = a_2.b(ChatMessageManager.instance.loadMessages(conversationId) as Collection<*>)
        if (hasData) {
            val conversationEntity = ConversationManager.instance.getConversation(conversationId)
            // A conversation missing from ConversationManager ends the task without touching the
            // view.
            conversationEntity ?: return

            val isChatOpen = ConversationManager.instance.isChatOpen(conversationId)
            if (!hasData || !isChatOpen) {
                return
            }

            // The view update is posted to the UI thread, and the session is built there from the
            // entity captured here.
            TaskExecutor.runOnUiThread(object : Runnable {
                override fun run() {
                    val session = ChatSession.fromEntity(conversationEntity)
                    presenter.view.updateChatModel(session)
                }
            })
        }
    }
}
