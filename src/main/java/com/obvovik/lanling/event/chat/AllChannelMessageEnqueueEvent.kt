package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem

/** An all-channel broadcast to queue for the banner (ChatInfoData.allChannelMessageDeque). */
class AllChannelMessageEnqueueEvent(val item: AllChannelMessageItem) : BaseEvent()
