package com.obvovik.lanling.event.conversation

import com.obvovik.base.event.BaseEvent

/**
 * Asks the main screen to lead the user to its conversation tab.
 */
class JumpToConversationEvent : BaseEvent()
