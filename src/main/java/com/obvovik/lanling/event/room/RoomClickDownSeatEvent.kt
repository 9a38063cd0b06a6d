package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** A user of the voice room was tapped (a member off the seats, a sender in the chat): open their panel. */
class RoomClickDownSeatEvent(val user: User) : BaseEvent()
