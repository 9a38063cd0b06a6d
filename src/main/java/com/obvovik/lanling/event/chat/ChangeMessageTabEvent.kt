package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent

/** A one-to-one message arrived with no banner: the message tab shows its sender's avatar. */
class ChangeMessageTabEvent(val avatar: String?) : BaseEvent()
