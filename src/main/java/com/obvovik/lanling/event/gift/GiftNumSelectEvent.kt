/*
 * Data event carrying one GiftNumItem; equality compares that item.
 */
package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.gift.model.GiftNumItem

data class GiftNumSelectEvent(val giftNumItem: GiftNumItem) : BaseEvent()
