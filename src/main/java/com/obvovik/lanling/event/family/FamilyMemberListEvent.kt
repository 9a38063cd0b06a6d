package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/** A page of a family member list was loaded (or failed) into the list data of requestTag. */
class FamilyMemberListEvent(requestTag: Any?) : BaseEvent(requestTag)
