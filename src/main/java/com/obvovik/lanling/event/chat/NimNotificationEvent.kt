package com.obvovik.lanling.event.chat

import app.chat.ChatToken
import com.obvovik.base.event.BaseEvent
import d.a.d.message.AppMessage

/** An IM notification (a member came or left, the room changed) for the chat of this token. */
class NimNotificationEvent(chatToken: ChatToken, val message: AppMessage) : BaseEvent(chatToken)
