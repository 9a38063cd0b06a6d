package com.obvovik.lanling.event.chat

import app.chat.ChatToken
import app.chat.message.ChatMessageItem
import com.obvovik.base.event.BaseEvent

/**
 * A chat's visible message list changed (loaded, paged, located or emptied). startInsertIndex is
 * where the list should be placed (the located message's position, -1 for none); messageId names
 * the message to locate.
 */
class MessageListUpdateEvent(
    val chatToken: ChatToken?,
    val list: List<ChatMessageItem>,
    val needScrollToBottom: Boolean,
    val isLoadMore: Boolean,
    val startInsertIndex: Int,
    val messageId: String = ""
) : BaseEvent()
