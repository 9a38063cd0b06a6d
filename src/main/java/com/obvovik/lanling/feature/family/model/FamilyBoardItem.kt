package com.obvovik.lanling.feature.family.model

import app.image.ImageLoadParam
import com.obvovik.base.model.User
import com.uc.webview.export.internal.utility.a_2
import `in`.srain.cube.request.JsonData

/** One row of a family's contribution board: the user, the rank, what the user gave or got, and the board ("girl" or "rich"). */
class FamilyBoardItem(jsonData: JsonData) {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val value: Int = jsonData.optInt("value")
    val rank: String = jsonData.optString("rank")
    val desc: String = jsonData.optString("desc")
    val boardType: String = jsonData.optString("boardType")
    val loadParam: ImageLoadParam = ImageLoadParam.ImageRequestBuilder().apply {
        url = user.avatar
        isCircle = true
        size = a_2.f(40).toInt()
    }.build()
}
