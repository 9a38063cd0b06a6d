/*
 * Reads a first-charge offer's product id and image URL, and builds the image loading parameters
 * once, at construction.
 */
package com.obvovik.lanling.event.coin

import android.graphics.Bitmap
import app.image.ImageLoadParam
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class CoinFirstChargeEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {

    val productId: String = jsonData.optString("productId")

    val imageUrl: String = jsonData.optString("image")

    /**
     * Fixed 320 by 132 target with ARGB_8888; the order matters because imageUrl must already be
     * set when this initializer runs.
     */
    val loadParam: ImageLoadParam = ImageLoadParam.ImageRequestBuilder().apply {
        setImageUrl(imageUrl)
        config = Bitmap.Config.ARGB_8888
        setTargetWidth(320)
        setTargetHeight(132)
    }.build()

}
