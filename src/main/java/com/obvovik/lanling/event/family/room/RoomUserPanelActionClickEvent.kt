package com.obvovik.lanling.event.family.room

import com.obvovik.base.event.BaseEvent

/** An entry of a room user's action panel was tapped: its action key, under the panel's request tag. */
class RoomUserPanelActionClickEvent(requestTag: Any, val action: String) : BaseEvent(requestTag)
