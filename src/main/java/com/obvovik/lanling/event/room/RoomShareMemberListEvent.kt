package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseEvent

/** A page of a room-share receiver list came back (or failed). */
class RoomShareMemberListEvent(requestTag: Any?) : BaseEvent(requestTag)
