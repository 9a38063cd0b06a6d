package com.obvovik.lanling.event.lorsafen

import com.obvovik.base.event.BaseEvent

/** The user asked to match again after a voice match ended. */
class LorsaFenContinueMatchEvent : BaseEvent()
