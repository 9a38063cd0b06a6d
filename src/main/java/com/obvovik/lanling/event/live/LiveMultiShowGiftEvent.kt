package com.obvovik.lanling.event.live

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** The bottom bar's gift button: the room opens its gift panel for the receiver (or the seat's user). */
class LiveMultiShowGiftEvent(val user: User) : BaseEvent()
