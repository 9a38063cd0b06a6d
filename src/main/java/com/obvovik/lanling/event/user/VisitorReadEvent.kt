package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseEvent

/**
 * The user opened the visitor history: the visits shown are now read.
 */
class VisitorReadEvent : BaseEvent()
