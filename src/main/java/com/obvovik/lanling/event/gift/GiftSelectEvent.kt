package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.gift.model.Gift

/** A gift was chosen in a gift list (Gift.EMPTY: none); viewType is the list's row type. */
class GiftSelectEvent(val item: Gift, val viewType: Int = 0) : BaseEvent()
