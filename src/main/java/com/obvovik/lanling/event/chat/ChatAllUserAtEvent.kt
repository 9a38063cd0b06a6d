package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent

/** Asks the open family chat to mention all its members (@all). */
class ChatAllUserAtEvent : BaseEvent()
