package com.obvovik.lanling.event.chatroom.gift

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** The receivers chosen in the chat room's receiver chooser, for the gift panel. */
class GiftReceiversChosenEvent(val receivers: List<User>) : BaseEvent()
