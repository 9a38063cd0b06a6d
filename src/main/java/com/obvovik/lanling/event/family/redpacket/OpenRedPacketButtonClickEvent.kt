package com.obvovik.lanling.event.family.redpacket

import com.obvovik.base.event.BaseEvent

/** The red-packet button was tapped: flag 0 lists the room's packets, any other opens the send dialog. */
class OpenRedPacketButtonClickEvent(val flag: Int) : BaseEvent()
