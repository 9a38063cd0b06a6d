package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseEvent

/** The profession at this position of the list was tapped. */
class UserProfessionSelectEvent(val position: Int) : BaseEvent()
