package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/** The answer to leaving family familyId: result tells whether it was done. */
class FamilyExitEvent(requestTag: Any?, val result: Boolean, val familyId: String) : BaseEvent(requestTag)
