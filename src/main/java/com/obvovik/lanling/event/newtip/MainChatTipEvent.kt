package com.obvovik.lanling.event.newtip

import com.obvovik.base.event.BaseEvent

/** The count of unread chat messages shown on the main screen's message button. */
class MainChatTipEvent(val num: Int) : BaseEvent()
