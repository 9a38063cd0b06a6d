package com.obvovik.lanling.event.room.action

import com.obvovik.base.event.BaseEvent

/** "下麦" was chosen in one's own panel in the voice room roomId. */
class RoomDownSeatActionClickEvent(val roomId: String) : BaseEvent()
