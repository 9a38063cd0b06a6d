package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** A member row of the family member list was tapped. */
class FamilyMemberClickEvent(val user: User) : BaseEvent()
