package com.obvovik.lanling.event.avroom

import com.obvovik.base.event.BaseEvent

/** A game emoji was chosen in the voice room's game panel: it goes out as a room message. */
class AVRoomGameEvent2(val emoji: AVRoomGameDynamicEmojiEvent.Emoji) : BaseEvent()
