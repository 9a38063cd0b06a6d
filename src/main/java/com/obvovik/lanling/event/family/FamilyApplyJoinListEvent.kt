package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/** A page of a family's join requests was loaded (or failed) into the list data of requestTag. */
class FamilyApplyJoinListEvent(requestTag: Any?) : BaseEvent(requestTag)
