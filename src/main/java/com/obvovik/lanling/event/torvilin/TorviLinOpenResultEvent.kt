package com.obvovik.lanling.event.torvilin

import com.obvovik.base.event.BaseEvent

/** A red packet of the room was opened: its message shows it opened. */
class TorviLinOpenResultEvent(val redPacketId: String) : BaseEvent()
