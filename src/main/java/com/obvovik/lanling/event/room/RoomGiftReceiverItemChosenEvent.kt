package com.obvovik.lanling.event.room

import com.obvovik.lanling.event.chatroom.gift.GiftReceiverItemChosenEvent

/** A user of a voice room's receiver list was ticked or unticked; the lists read the choice from their items. */
class RoomGiftReceiverItemChosenEvent : GiftReceiverItemChosenEvent()
