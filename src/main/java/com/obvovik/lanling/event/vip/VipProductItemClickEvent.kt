package com.obvovik.lanling.event.vip

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.vip.model.ProductItem

/**
 * A product of a VIP level was tapped: the list screen opens the buy screen for it.
 */
class VipProductItemClickEvent(val productItem: ProductItem) : BaseEvent()
