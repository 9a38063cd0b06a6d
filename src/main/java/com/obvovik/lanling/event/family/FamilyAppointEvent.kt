package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/** The answer to giving user uid the role (a role name) in a family: result tells whether it was done. */
class FamilyAppointEvent(requestTag: Any?, val result: Boolean, val familyId: String, val uid: String, val role: String) : BaseEvent(requestTag)
