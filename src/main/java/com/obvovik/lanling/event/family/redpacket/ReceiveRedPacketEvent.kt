package com.obvovik.lanling.event.family.redpacket

import com.obvovik.base.event.BaseEvent
import d.a.d.message.AppMessage

/** A red packet message arrived in the chat that is open. */
class ReceiveRedPacketEvent(val message: AppMessage) : BaseEvent()
