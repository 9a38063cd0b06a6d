package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseEvent

/** The intimacy in chat chatId grew: its heart icon beats once. */
class IntimacyLoveBeatingEvent(val chatId: String) : BaseEvent()
