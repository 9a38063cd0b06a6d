package com.obvovik.lanling.event.gift

import app.chat.ChatToken
import com.obvovik.base.event.BaseEvent
import `in`.srain.cube.request.JsonData

/** A gift message arrived: who sent it, the gift as the message carries it, and its chat. */
class ReceiveGiftEvent(val fromUid: String, val giftJson: JsonData, val chatToken: ChatToken) : BaseEvent()
