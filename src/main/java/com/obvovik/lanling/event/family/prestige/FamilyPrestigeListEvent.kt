package com.obvovik.lanling.event.family.prestige

import com.obvovik.base.event.BaseEvent

/** A page of a family's prestige board was loaded (or failed) into the list data of requestTag. */
class FamilyPrestigeListEvent(requestTag: Any?) : BaseEvent(requestTag)
