package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** After a gift is sent in room (or family) id: the one receiver to preselect next time, null when several. */
class ResetSendGiftUserEvent(val user: User?, val id: String) : BaseEvent()
