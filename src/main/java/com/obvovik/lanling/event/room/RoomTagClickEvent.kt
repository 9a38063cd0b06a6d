/*
 * Carries the tapped RoomTagsEvent.RoomTag, together with its mutable isSelected flag.
 */
package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseEvent

class RoomTagClickEvent(val roomTag: RoomTagsEvent.RoomTag) : BaseEvent()
