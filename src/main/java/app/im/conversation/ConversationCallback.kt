package app.im.conversation

import app.chat.ChatToken
import app.db.entity.ConversationEntity

/**
 * The conversation listener in the app's terms: a chat opened (by its id), closed or left, the
 * whole list to reload, or one conversation's status changed.
 */
interface ConversationCallback : ConversationListener {
    fun onChatOpened(chatId: String)

    fun onChatLeft(chatToken: ChatToken)

    fun onReload()

    fun onStatusChanged(conversationEntity: ConversationEntity)

    override fun onChatOpened(chatToken: ChatToken) = onChatOpened(chatToken.chatId)

    override fun onConversationsRefreshed() = onReload()

    override fun onConversationUpdated(conversation: ConversationEntity) = onStatusChanged(conversation)

    /** A removed chat leaves the list, so the list reloads. */
    override fun onChatRemoved(chatId: String) = onReload()
}
