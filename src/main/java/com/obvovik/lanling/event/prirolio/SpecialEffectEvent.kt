package com.obvovik.lanling.event.prirolio

import com.obvovik.base.event.BaseEvent

/** A page of the user's entry effects came back (or failed); the list holds it. */
class SpecialEffectEvent(requestTag: Any?) : BaseEvent(requestTag)
