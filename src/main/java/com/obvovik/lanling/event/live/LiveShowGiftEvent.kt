package com.obvovik.lanling.event.live

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** Opens the live room's gift panel for one user. */
class LiveShowGiftEvent(val user: User) : BaseEvent()
