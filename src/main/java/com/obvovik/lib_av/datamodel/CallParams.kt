package com.obvovik.lib_av.datamodel

import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData
import java.io.Serializable

/** What a call page is started with; it travels as an intent extra. */
class CallParams : Serializable {
    /** The call's channel; empty when there is no call to join (a match not made yet). */
    var channelId: String = ""

    /** The other side's uid. */
    var fuid: String = ""

    /** The kind of call: videoCall, voiceCall, rallaLia (random video match) or lorsaFen (voice match). */
    var type: String = ""

    /** The call's extra parameters as JSON text (scenario, ...). */
    var payload: String = ""

    /** The user on the other side, who started an incoming call (uid alone). */
    val fromUser: User get() = User.fromJson(JsonData.newMap().apply { put("id", fuid) })

    fun isInvalid(): Boolean = channelId.isEmpty()

    /** isInvalid() as a property, the form some callers read. */
    val isInvalid: Boolean @JvmName("invalid") get() = isInvalid()

    fun getPayloadStringParams(key: String): String = JsonData.create(payload).optString(key)

    fun toJson(): String = org.json.JSONObject().put("channelId", channelId).put("fuid", fuid).put("type", type).put("payload", payload).toString()

    companion object {
        /** From toJson's text. */
        @JvmStatic
        fun from(json: String): CallParams = fromJson(JsonData.create(json))


        @JvmStatic
        fun fromJson(json: JsonData): CallParams = CallParams().apply {
            channelId = json.optString("channelId")
            fuid = json.optString("fuid")
            type = json.optString("type")
            payload = json.optString("payload")
        }
    }
}
