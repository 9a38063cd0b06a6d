/*
 * Parses a gift panel response into gift wall items, the user and a light-up string. It also
 * builds the image request for that user's avatar.
 */
package com.obvovik.lanling.event.gift

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User

import app.image.ImageLoadParam
import app.user.model.GiftItem

import `in`.srain.cube.request.JsonData

class GiftPanelListEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {

    val giftWallList: List<GiftItem>
    /**
     * Declared above init so it is already read when user is parsed from it.
     */
    val userJsonData  = jsonData.optJson("user")
    val user: User
    val giftWallLightUp:String

    init {
        // The lambda's jsonData shadows the constructor parameter and is each giftWall element.
        giftWallList = a_2.b(jsonData.optJson("giftWall")) { jsonData: JsonData ->
            GiftItem(jsonData)
        }
        user = User.fromJson(userJsonData)
        giftWallLightUp = jsonData.optString("giftWallLightUp")
    }

    fun getAvatarLoadParam(): ImageLoadParam {
        val builder = ImageLoadParam.ImageRequestBuilder()
        builder.setWidth(96)
        builder.setHeight(96)
        // The radius of 16 applies to a 96 by 96 request, and the border width comes from
        // a_2.f(2).
        builder.roundingRadius = 16f
        builder.borderWidth = a_2.f(2).toInt()
        builder.borderColor = a_2.e(R.color.user_info_avatar_border)
        builder.setUrl(user.avatar)
        return builder.build()
    }
}
