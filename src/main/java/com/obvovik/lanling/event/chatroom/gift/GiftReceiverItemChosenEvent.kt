package com.obvovik.lanling.event.chatroom.gift

import com.obvovik.base.event.BaseEvent

/** A receiver row was ticked or unticked; the selection is on the rows' users. */
open class GiftReceiverItemChosenEvent : BaseEvent()
