package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseEvent

/** A newcomer may open a red packet by chatting: the main screen shows the reward tip. */
class NewcomerGuideOpenRedPacketPopEvent : BaseEvent()
