package com.obvovik.lanling.event.family.redpacket

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.family.model.redpacket.RedPacketModel
import `in`.srain.cube.request.JsonData

/** The answer to opening a red packet (OPEN_RED_PACKET_URL). */
class OpenRedPacketEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val model = RedPacketModel(jsonData)
}
