package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent

/** A row of the family's gift receiver chooser was ticked or unticked. */
class FamilyGiftReceiverItemChosenEvent : BaseEvent()
