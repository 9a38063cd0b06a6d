package com.obvovik.lanling.event.gift

import app.chat.ChatToken
import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.gift.model.NormalGift
import `in`.srain.cube.request.JsonData

/** A gift message arrived: who sent it, the gift as the message carries it, and its chat. */
class ReceiveGiftEvent(val fromUid: String, val giftJson: JsonData, val chatToken: ChatToken) : BaseEvent() {
    val senderUid get() = fromUid
    val gift get() = NormalGift(0, giftJson)
    /** The screen the gift was given from ("video_call": during a video call). */
    val from: String get() = giftJson.optString("from")
}
