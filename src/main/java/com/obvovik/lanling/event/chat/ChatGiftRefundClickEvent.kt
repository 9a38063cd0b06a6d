package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** The refund button of a received gift in chat chatId was tapped; user sent the gift. */
class ChatGiftRefundClickEvent(val user: User, val chatId: String) : BaseEvent()
