package com.obvovik.lanling.event.rallalia

import com.obvovik.base.event.BaseEvent

/** The user asked to match again after a video match ended. */
class RallaLiaContinueMatchEvent : BaseEvent()
