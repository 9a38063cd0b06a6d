package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.chat.model.ChatAutoFillItem

/** The texts offered to fill the chat's input with one tap. */
class AutoFillTextEvent(val autoFillTextList: List<ChatAutoFillItem>) : BaseEvent()
