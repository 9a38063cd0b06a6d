package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/** The member list's manage mode was switched on (checked) or off. */
class FamilyMemberManageClickEvent(val checked: Boolean) : BaseEvent()
