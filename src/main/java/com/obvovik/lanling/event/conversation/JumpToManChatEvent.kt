package com.obvovik.lanling.event.conversation

import com.obvovik.base.event.BaseEvent

/** Asks the messages tab to open the chat of the first man in its list. */
class JumpToManChatEvent : BaseEvent()
