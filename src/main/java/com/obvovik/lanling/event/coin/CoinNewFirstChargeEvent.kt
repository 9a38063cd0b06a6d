/*
 * Parses a first-charge offer with a title image, a description and a list of prize strings. The
 * image parameters are not stored: getImageLayoutParams builds a new request each time it is
 * called.
 */
package com.obvovik.lanling.event.coin

import app.image.ImageLoadParam
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class CoinNewFirstChargeEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val productId: String = jsonData.optString("productId")                   //首冲id productId
    val titleImageUrl: String = jsonData.optString("titleImageUrl")           //首冲图片 titleImageUrl
    val productDesc: String = jsonData.optString("productDesc")               //首冲描述 productDesc
    val prizes: List<String> = jsonData.optJson("prizes").asList()  //首冲福利

    /**
     * Target size is 220 by 72; no bitmap config is set here.
     */
    fun getImageLayoutParams(): ImageLoadParam {
        return ImageLoadParam.ImageRequestBuilder().apply {
            setImageUrl(titleImageUrl)
            setTargetWidth(220)
            setTargetHeight(72)
        }.build()
    }
}
