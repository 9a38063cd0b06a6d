package com.obvovik.lanling.event.live

import com.obvovik.base.event.BaseEvent

/** The system invites the user to a blind-date live room. */
class BlindDateSystemInviteEvent(val systemBlindDateInfo: SystemBlindDateInfo) : BaseEvent()
