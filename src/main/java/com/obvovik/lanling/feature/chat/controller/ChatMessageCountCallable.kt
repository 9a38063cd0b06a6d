package com.obvovik.lanling.feature.chat.controller

import app.chat.message.TimeDividerItem
import app.chat.message.load.ChatMessageManager
import app.im.conversation.ConversationManager
import e1.a.a.a.k.g

/**
 * Counts the messages of the chat (time dividers aside), on a background thread. A new chat has no
 * chat id yet: then the peer's conversation (by uid) is counted, and none gives 0.
 */
class ChatMessageCountCallable(private val chatId: String, private val uid: String?) : g<Any?> {
    override fun get(): Any? {
        val id = chatId.ifEmpty {
            ConversationManager.INSTANCE.getDisplayConversationList().firstOrNull { it.uid == uid }?.chatId ?: ""
        }
        if (id.isEmpty()) return 0
        return ChatMessageManager.loader.loadMessages(id).count { it !is TimeDividerItem }
    }
}
