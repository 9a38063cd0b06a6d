package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseEvent

/** A page of a voice-room list came back (or failed); total is how many rooms the list holds. */
class RoomListEvent(requestTag: Any?, val total: Int = 0) : BaseEvent(requestTag)
