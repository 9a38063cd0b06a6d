package com.obvovik.lanling.event.topic

import com.obvovik.base.event.BaseEvent

/** A page of a moment feed was loaded (or failed) for the list source tagged requestTag. */
class TopicFeedListEvent(requestTag: Any) : BaseEvent(requestTag)
