package com.obvovik.lanling.event.charming

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.charming.model.CharmingLevel

/** A user's charm rose to a new level (from the server's push). */
class CharmingLevelUpEvent(val data: CharmingLevel) : BaseEvent()
