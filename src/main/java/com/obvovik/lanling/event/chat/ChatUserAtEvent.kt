package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** Asks the open chat to mention (@) user; fromPanel is true when a user panel asked for it. */
class ChatUserAtEvent(val user: User, val fromPanel: Boolean) : BaseEvent()
