package com.obvovik.lanling.event.newtip

import com.obvovik.base.event.BaseEvent

/** The count of new moment notices shown on the main screen's moment button. */
class MomentNoticeEvent(val num: Int) : BaseEvent()
