package com.obvovik.lanling.event

import com.obvovik.base.event.BaseEvent

/** A link in a message was tapped; its url says what to open (type, id, from). */
class URLSpanEvent(val url: String) : BaseEvent()
