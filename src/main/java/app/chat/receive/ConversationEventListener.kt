/*
 * Routes conversation callbacks to the chat message cache, the conversation list and the event
 * bus. Closing a chat refreshes its messages with false and opening one refreshes them with true.
 * A reload rebuilds the list, and a status change posts an event carrying the entity.
 */
package app.chat.receive

import app.db.entity.ConversationEntity
import app.chat.ChatToken
import app.chat.message.load.ChatMessageManager
import app.im.conversation.ConversationCallback
import com.obvovik.lanling.event.conversation.CurrentChatStatusUpdateEvent
import com.obvovik.lanling.feature.conversation.data.ConversationListData

class ConversationEventListener : ConversationCallback {
    override fun onChatClosed(chatToken: ChatToken) {
        ChatMessageManager.getManager().refreshMessages(chatToken.chatId, false)
    }

    override fun onChatOpened(chatId: String) {
        ChatMessageManager.getManager().refreshMessages(chatId, true)
    }

    /**
     * Leaving a chat is accepted but has no effect here.
     */
    override fun onChatLeft(chatToken: ChatToken) {
    }

    override fun onReload() {
        ConversationListData.getInstance().reloadList()
    }

    override fun onStatusChanged(conversationEntity: ConversationEntity) {
        CurrentChatStatusUpdateEvent(conversationEntity).post()
    }
}
