package com.obvovik.lanling.event.conversation

import com.obvovik.base.event.BaseEvent

/** The messages tab's rows (ConversationListData.mList) were rebuilt. */
class ConversationListUpdateEvent : BaseEvent()
