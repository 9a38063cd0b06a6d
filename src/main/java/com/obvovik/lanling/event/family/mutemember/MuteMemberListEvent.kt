package com.obvovik.lanling.event.family.mutemember

import com.obvovik.base.event.BaseEvent

/** A page of a family's muted members was loaded (or failed) into the list data of requestTag. */
class MuteMemberListEvent(requestTag: Any?) : BaseEvent(requestTag)
