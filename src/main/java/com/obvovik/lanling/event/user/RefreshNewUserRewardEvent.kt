package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseEvent

/** Asks the fate screen to request the new-user reward entry again. */
class RefreshNewUserRewardEvent : BaseEvent()
