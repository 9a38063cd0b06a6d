package com.obvovik.lanling.event.vip

import com.obvovik.base.event.BaseEvent

/**
 * The user's VIP type changed: the old type and the new one.
 */
class VipTypeUpdateEvent(val oldType: String, val newType: String) : BaseEvent()
