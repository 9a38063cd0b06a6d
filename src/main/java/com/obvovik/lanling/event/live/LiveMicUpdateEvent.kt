package com.obvovik.lanling.event.live

import com.obvovik.base.event.BaseEvent

/** The user's mic in the live room: whether the bottom bar shows its button, and whether it is muted. */
class LiveMicUpdateEvent(val show: Boolean, val mute: Boolean) : BaseEvent()
