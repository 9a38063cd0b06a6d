package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent

/** Asks the chat chatId to send msg, mentioning (@) the users of mentionIds (none when null). */
class UrlSpanChatUserAtEvent(val chatId: String, val mentionIds: List<String>?, val msg: String) : BaseEvent()
