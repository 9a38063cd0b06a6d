package com.obvovik.lanling.event.prirolio

import com.obvovik.base.event.BaseEvent

/** A page of the user's avatar frames came back (or failed); the list holds it. */
class PriroLioAvatarEvent(requestTag: Any?) : BaseEvent(requestTag)
