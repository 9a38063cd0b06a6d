package com.obvovik.lanling.feature.friend.model

import com.obvovik.base.model.User
import e1.a.a.k.d.d_2 as ViewItem
import `in`.srain.cube.request.JsonData

/** One row of the friend, follow or fan list: the user and a line about them. */
class FriendItem(jsonData: JsonData) : ViewItem {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val desc: String = jsonData.optString("desc")

    override fun getViewType() = 0
}
