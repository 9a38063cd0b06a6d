package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent

/** The answers of the tacit question in message messageId changed; its row reloads them. */
class TacitQuestionAnswerEvent(val messageId: String) : BaseEvent()
