package com.obvovik.lanling.feature.family.model.redpacket

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * What opening a red packet gave: flag 0 grabbed now, 3 grabbed before, 4 not a member, any other
 * none left; the coins grabbed and the message telling so.
 */
class RedPacketModel(jsonData: JsonData) : Serializable {
    val flag: Int = jsonData.optInt("flag")
    val amount: Int = jsonData.optInt("amount")
    val message: String = jsonData.optString("message")
}
