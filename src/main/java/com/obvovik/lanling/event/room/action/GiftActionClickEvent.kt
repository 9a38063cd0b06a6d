package com.obvovik.lanling.event.room.action

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** "送礼" was chosen in a user's panel in the voice room roomId: the gift sheet opens for user. */
class GiftActionClickEvent(val roomId: String, val user: User) : BaseEvent()
