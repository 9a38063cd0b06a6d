package com.obvovik.lanling.event.family.riding

/** The live room's entry with a mount or riding effect: the voice room's event under the live room's name. */
typealias LiveRoomEnterRidingEvent = RoomEnterRidingEvent
