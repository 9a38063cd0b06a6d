package com.obvovik.lib_av.datamodel

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/** What a call page is started with; it travels as an intent extra. */
class CallParams : Serializable {
    /** The call's channel; empty when there is no call to join (a match not made yet). */
    var channelId: String = ""

    /** The other side's uid. */
    var fuid: String = ""

    fun isInvalid(): Boolean = channelId.isEmpty()

    fun toJson(): String = org.json.JSONObject().put("channelId", channelId).put("fuid", fuid).toString()

    companion object {
        /** From toJson's text. */
        @JvmStatic
        fun from(json: String): CallParams = fromJson(JsonData.create(json))


        @JvmStatic
        fun fromJson(json: JsonData): CallParams = CallParams().apply {
            channelId = json.optString("channelId")
            fuid = json.optString("fuid")
        }
    }
}
