package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/** The answer to the daily check-in in family familyId: result tells whether it was done. */
class FamilyCheckInEvent(requestTag: Any?, val result: Boolean, val familyId: String) : BaseEvent(requestTag)
