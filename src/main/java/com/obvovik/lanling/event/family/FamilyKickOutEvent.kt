package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/** The answer to kicking user uid out of a family: result tells whether it was done. */
class FamilyKickOutEvent(requestTag: Any?, val result: Boolean, val familyId: String, val uid: String) : BaseEvent(requestTag)
