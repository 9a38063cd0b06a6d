package com.obvovik.lanling.feature.gift.model

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * A gift as the server sends it; its payloads fill the texts and images of its animation. id and
 * giftType go back to the server when it is given; canSendMore lets it be given in multiples.
 */
open class Gift(jsonData: JsonData) : Serializable {
    val id: String = jsonData.optString("id")
    val giftType: String = jsonData.optString("giftType")
    val canSendMore: Boolean = jsonData.optBoolean("canSendMore")
    val payloads: List<Payload> = jsonData.optJson("payload").let { list -> (0 until list.length()).map { Payload(list.optJson(it)) } }

    /** One dynamic part of the animation: a text or an image put in under its key. */
    class Payload(jsonData: JsonData) : Serializable {
        val type: String? = jsonData.optString("type", null)
        val key: String = jsonData.optString("key")
        val value: String = jsonData.optString("value")
        val textColor: String = jsonData.optString("textColor")
        val textSize: String = jsonData.optString("textSize")
    }

    companion object {
        /** No gift: posted when a tab has none, so that listeners drop their selection. */
        val EMPTY = Gift(JsonData.newMap())
    }
}
