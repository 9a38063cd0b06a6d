package com.obvovik.lanling.feature.gift.data

import com.obvovik.lanling.event.gift.AvroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.feature.family.data.FamilyData

/** Answers a voice room's give-gift request under the panel's tag, for the room channelId. */
class GiveAvRoomGiftRequestHandler(requestTag: Any, channelId: String) :
    FamilyData.ResultHandler<AvroomGiveGiftAndSendMessageEvent>(requestTag, { _, data -> AvroomGiveGiftAndSendMessageEvent(requestTag, data, channelId) })
