package com.obvovik.lanling.event.guard

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** Guarding user was given up; result tells whether the server took it. */
class GiveUpGuardEvent(val user: User, val result: Boolean) : BaseEvent()
