package com.obvovik.lanling.event.moment

import com.obvovik.base.event.BaseEvent

/** The video of the moment feedId, at position in its list, was tapped. */
class FeedVideoClickEvent(val position: Int, val feedId: String) : BaseEvent()
