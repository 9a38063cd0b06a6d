package com.obvovik.lanling.feature.chat.data

import app.chat.message.load.ChatMessageManager

/**
 * The chat screen's way into the message store: it asks for a chat's messages, which arrive as a
 * MessageListUpdateEvent once ChatMessageManager has loaded them.
 */
class ChatMessageData private constructor() {

    /** Replaces the chat's list with the messages around messageId. */
    fun loadAround(chatId: String, messageId: String) {
        ChatMessageManager.INSTANCE.loadAroundMessage(chatId, messageId)
    }

    /** Reloads the chat's list with its latest count messages. */
    fun loadLatest(chatId: String, count: Int) {
        ChatMessageManager.INSTANCE.reloadMessages(chatId, count)
    }

    companion object {
        val instance = ChatMessageData()
    }
}
