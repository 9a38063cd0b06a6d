package com.obvovik.lanling.event.family.action

import com.obvovik.base.event.BaseEvent

/** "Leave the family" was chosen in family familyId's settings. */
class LeaveFamilyClickEvent(val familyId: String) : BaseEvent()
