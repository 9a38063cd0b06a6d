package com.obvovik.pay.event

import com.obvovik.base.event.BaseEvent

/** Posted when a payment ends: isSuccess tells whether it was paid. */
class PayEvent(val isSuccess: Boolean) : BaseEvent()
