package com.obvovik.lanling.event.chat.tease

import com.obvovik.base.event.BaseEvent

/** A tease statement (its text and id) was tapped in the tease panel. */
class TeaseClickEvent(val statement: String, val id: String) : BaseEvent()
