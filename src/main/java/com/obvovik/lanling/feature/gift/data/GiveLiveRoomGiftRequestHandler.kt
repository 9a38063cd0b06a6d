package com.obvovik.lanling.feature.gift.data

import com.obvovik.lanling.event.gift.LiveroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.feature.family.data.FamilyData

/** Answers a live room's give-gift request under the panel's tag. */
class GiveLiveRoomGiftRequestHandler(requestTag: Any) :
    FamilyData.ResultHandler<LiveroomGiveGiftAndSendMessageEvent>(requestTag, { _, data -> LiveroomGiveGiftAndSendMessageEvent(requestTag, data) })
