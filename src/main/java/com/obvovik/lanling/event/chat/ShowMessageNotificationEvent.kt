package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent

/** A one-to-one message arrived while its chat is closed: the banner to show (sender, preview). */
class ShowMessageNotificationEvent(val chatId: String, val name: String?, val content: String, val intimacy: Double) : BaseEvent()
