package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/** The chest of family familyId changed. */
class FamilyChestUpdateEvent(val familyId: String) : BaseEvent()
