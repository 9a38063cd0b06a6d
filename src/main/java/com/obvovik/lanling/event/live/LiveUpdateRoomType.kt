package com.obvovik.lanling.event.live

import com.obvovik.base.event.BaseEvent

/** A live room's type (ROOM_TYPE_STUDIO or ROOM_TYPE_ATTACH), told to its bottom bar once known. */
class LiveUpdateRoomType(val type: String) : BaseEvent()
