/*
 * Turns one sticker search result from JSON into a list item at a given position. It copies the
 * desc, url and thumbUrl fields, keeps the search keyword and request tag, and prepares a 64 by 64
 * autoplaying image request for the thumbnail.
 */
package com.obvovik.lanling.feature.chat.model

import app.image.ImageLoadParam

import `in`.srain.cube.request.JsonData
import `in`.srain.cube.views.list.ListPositionedItemBase

class ChatSearchStickerItem(position: Int, jsonData: JsonData, val keyword: String, val requestTag: Any) : ListPositionedItemBase(position) {

    val desc: String = jsonData.optString("desc")
    val url: String = jsonData.optString("url")
    val thumbUrl: String = jsonData.optString("thumbUrl")
    /**
     * This is assigned in init, which runs after the property initializers above, so thumbUrl is
     * already read when the request is built.
     */
    val loadParam: ImageLoadParam

    init {
        val builder = ImageLoadParam.ImageRequestBuilder()
        builder.setUrl(thumbUrl)
        builder.setWidth(64)
        builder.setHeight(64)
        builder.autoPlay = true
        loadParam = builder.build()
    }

    override fun getViewType(): Int {
        return 0
    }
}
