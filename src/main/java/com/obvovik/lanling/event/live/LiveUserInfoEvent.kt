package com.obvovik.lanling.event.live

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** A user tapped in a live room (chat row, seat, list): the room opens the user's card. */
class LiveUserInfoEvent(val user: User) : BaseEvent()
