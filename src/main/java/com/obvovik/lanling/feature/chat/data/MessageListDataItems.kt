package com.obvovik.lanling.feature.chat.data

import app.chat.message.ChatMessageItem
import app.chat.message.MessageItemFactory
import d.a.d.message.AppMessage

/** Builds the list item of each message a chat's page loads (a one-to-one chat's items). */
class `MessageListData$loadMessageList$items$1`(private val factory: MessageItemFactory) : (AppMessage) -> ChatMessageItem {
    override fun invoke(message: AppMessage): ChatMessageItem = factory.create(message, false)
}
