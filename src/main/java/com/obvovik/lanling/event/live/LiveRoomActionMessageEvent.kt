package com.obvovik.lanling.event.live

import app.chat.message.item.CustomAttributeMessageItem
import com.obvovik.base.event.BaseEvent

/** A chat-room attribute message (seats, queue, timers, tag, ...) that the live room acts on. */
class LiveRoomActionMessageEvent(val message: CustomAttributeMessageItem) : BaseEvent()
