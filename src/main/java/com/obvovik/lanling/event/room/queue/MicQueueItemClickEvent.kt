package com.obvovik.lanling.event.room.queue

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** A row of the voice room's mic queue was acted on: action (e.g. "enable", let on a seat) for user. */
class MicQueueItemClickEvent(val action: String, val user: User) : BaseEvent()
