package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.room.model.SeatInfo

/** A seat of the voice room was tapped (position counted from 0): an empty one is taken, a taken one opens its user's panel. */
class RoomClickSeatEvent(val seatInfo: SeatInfo, val position: Int) : BaseEvent()
