package com.obvovik.lanling.event.family.redpacket

import app.chat.message.common.MessageItem1010
import com.obvovik.base.event.BaseEvent

/** A red packet row in the chat was tapped. */
class RedPacketItemClickEvent(val item: MessageItem1010) : BaseEvent()
