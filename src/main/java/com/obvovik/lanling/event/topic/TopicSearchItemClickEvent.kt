package com.obvovik.lanling.event.topic

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.topic.model.TopicSearchItem

/** A topic was picked (or created) on the topic search page. */
class TopicSearchItemClickEvent(val item: TopicSearchItem) : BaseEvent()
