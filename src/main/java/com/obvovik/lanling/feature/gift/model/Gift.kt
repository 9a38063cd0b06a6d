package com.obvovik.lanling.feature.gift.model

import `in`.srain.cube.request.JsonData

/** A gift as the server sends it; its payloads fill the texts and images of its animation. */
open class Gift(jsonData: JsonData) {
    val payloads: List<Payload> = jsonData.optJson("payload").let { list -> (0 until list.length()).map { Payload(list.optJson(it)) } }

    /** One dynamic part of the animation: a text or an image put in under its key. */
    class Payload(jsonData: JsonData) {
        val type: String? = jsonData.optString("type", null)
        val key: String = jsonData.optString("key")
        val value: String = jsonData.optString("value")
        val textColor: String = jsonData.optString("textColor")
        val textSize: String = jsonData.optString("textSize")
    }
}
