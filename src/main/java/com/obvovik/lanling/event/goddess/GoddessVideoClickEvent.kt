package com.obvovik.lanling.event.goddess

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** The video button of a goddess in the list was tapped. */
class GoddessVideoClickEvent(val user: User) : BaseEvent()
