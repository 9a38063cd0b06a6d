package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/** Asks the chest views of family familyId to load the chest again. */
class FamilyChestRefresh(val familyId: String) : BaseEvent()
