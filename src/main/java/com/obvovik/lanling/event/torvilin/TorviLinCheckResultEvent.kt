package com.obvovik.lanling.event.torvilin

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData
import java.io.Serializable

/** The answer to grabbing a room's red packet: whether it may be opened (result) and why not (flag, message). */
class TorviLinCheckResultEvent(requestTag: Any?, jsonData: JsonData, val redPacketId: String) :
    BaseJsonEvent(requestTag, jsonData), Serializable {
    val model = Model(jsonData.optJson("data"))
    var user: User? = null
    var redPacketTitle: String? = null

    class Model(jsonData: JsonData) : Serializable {
        val result: Boolean? = if (jsonData.has("result")) jsonData.optBoolean("result") else null
        val flag: Int? = if (jsonData.has("flag")) jsonData.optInt("flag") else null
        val message: String = jsonData.optString("message")
    }
}
