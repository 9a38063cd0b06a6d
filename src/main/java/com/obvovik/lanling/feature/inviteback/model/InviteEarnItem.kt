package com.obvovik.lanling.feature.inviteback.model

import app.image.UserAvatarParams
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/** One earning from an invited user: who, what it was for, when, and how much. */
class InviteEarnItem(jsonData: JsonData) {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val earnDesc: String = jsonData.optString("earnDesc")
    val time: String = jsonData.optString("time")
    val money: String = jsonData.optString("money")
    val loadParam: UserAvatarParams = UserAvatarParams.Builder().apply { setUser(user, 40) }.build()
}
