package com.obvovik.lanling.event.torvilin.bean

import `in`.srain.cube.request.JsonData

/** What the send-red-packet dialog offers: the groups that may grab the packet. */
class SendTorviLinPrompBean(jsonData: JsonData) {
    val canGrabGroupTypes: List<CanGrabGroupType> =
        jsonData.optJson("canGrabGroupType").toArrayList().map { CanGrabGroupType(it) }

    /** One group that may grab (type as the server knows it, desc as the row shows it). */
    class CanGrabGroupType(jsonData: JsonData) {
        val type: String = jsonData.optString("type")
        val desc: String = jsonData.optString("desc")
    }
}
