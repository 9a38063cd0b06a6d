package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** The family members chosen in the family's gift receiver chooser, for the family chat's gift panel. */
class FamilyGiftReceiversChosenEvent(val receivers: List<User>) : BaseEvent()
