package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent

/** A one-to-one chat's message arrived. */
class SingleChatMessageReceiveEvent : BaseEvent()
