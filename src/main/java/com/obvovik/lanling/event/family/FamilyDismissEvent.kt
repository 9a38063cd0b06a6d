package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/** The answer to dismissing family familyId: result tells whether it was done. */
class FamilyDismissEvent(requestTag: Any?, val result: Boolean, val familyId: String) : BaseEvent(requestTag)
