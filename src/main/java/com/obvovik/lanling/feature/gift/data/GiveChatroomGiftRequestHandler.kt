package com.obvovik.lanling.feature.gift.data

import com.obvovik.lanling.event.gift.ChatroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.feature.family.data.FamilyData

/** Answers a chat room's give-gift request under the panel's tag; the event sends the gifts into chatId. */
class GiveChatroomGiftRequestHandler(requestTag: Any, chatId: String) :
    FamilyData.ResultHandler<ChatroomGiveGiftAndSendMessageEvent>(requestTag, { _, data -> ChatroomGiveGiftAndSendMessageEvent(requestTag, data, chatId) })
