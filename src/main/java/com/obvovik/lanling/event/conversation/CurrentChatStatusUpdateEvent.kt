package com.obvovik.lanling.event.conversation

import app.db.entity.ConversationEntity
import com.obvovik.base.event.BaseEvent

/** A conversation's status (unread count, pin, mute, last update) changed. */
class CurrentChatStatusUpdateEvent(val conversationEntity: ConversationEntity) : BaseEvent()
