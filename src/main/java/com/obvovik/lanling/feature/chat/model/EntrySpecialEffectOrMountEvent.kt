/*
 * Event read from JSON for an entry special effect or mount. It copies dressUpType, backgroundImg,
 * desc and from, then builds a 275 by 93 image request for the background.
 */
package com.obvovik.lanling.feature.chat.model

import com.obvovik.base.event.BaseJsonEvent

import app.image.ImageLoadParam

import `in`.srain.cube.request.JsonData

class EntrySpecialEffectOrMountEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val dressUpType: String?
    val backgroundImg: String?
    val desc: String?
    val from: String?
    val loadParam: ImageLoadParam?

    init {
        dressUpType = jsonData.optString("dressUpType")
        backgroundImg = jsonData.optString("backgroundImg")
        desc = jsonData.optString("desc")
        from = jsonData.optString("from")
        // The request is built from backgroundImg whatever it holds; no field is checked first.
        val builder = ImageLoadParam.ImageRequestBuilder()
        builder.setUrl(backgroundImg)
        builder.setWidth(275)
        builder.setHeight(93)
        loadParam = builder.build()
    }
}
