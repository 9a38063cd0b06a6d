package com.obvovik.lanling.event.conversation

import app.conversation.item.CallConversationItem
import com.obvovik.base.event.BaseEvent

/** The call tab's rows (CallListLoader's answer), newest call first. */
class ConversationCallListUpdateEvent(val list: List<CallConversationItem>) : BaseEvent()
