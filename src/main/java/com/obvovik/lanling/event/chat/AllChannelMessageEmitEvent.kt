package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem

/** The all-channel broadcast whose turn it is to play on the screen shown (none when the queue is empty). */
class AllChannelMessageEmitEvent(val item: AllChannelMessageItem?) : BaseEvent()
