/*
 * Event holding one mutable empty flag, false unless given.
 */
package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseEvent

class BackpackGiftEmptyEvent(var empty: Boolean = false) : BaseEvent()
