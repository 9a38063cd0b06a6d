package com.obvovik.lanling.event.guard

import com.obvovik.base.event.BaseEvent

/** A page of the guard list came back (or failed); GuardListData holds it. */
class GuardListEvent(requestTag: Any?) : BaseEvent(requestTag)
