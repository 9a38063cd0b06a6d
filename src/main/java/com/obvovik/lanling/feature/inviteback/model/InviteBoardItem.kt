package com.obvovik.lanling.feature.inviteback.model

import app.image.UserAvatarParams
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/** One inviter of the invite board: the user and the money the invitations earned. */
class InviteBoardItem(jsonData: JsonData) {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val money: String = jsonData.optString("money")
    val loadParam: UserAvatarParams = UserAvatarParams.Builder().apply { setUser(user, 40) }.build()
}
