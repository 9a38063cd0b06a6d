package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/** The join request of uid was processed with action ("agree" or "ignore"). */
class FamilyProcessApplyEvent(requestTag: Any?, val uid: String, val action: String) : BaseEvent(requestTag)
