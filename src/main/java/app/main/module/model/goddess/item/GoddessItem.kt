package app.main.module.model.goddess.item

import app.image.ImageLoadParam
import app.image.UserAvatarParams
import com.obvovik.base.model.User
import e1.a.a.k.d.d_2
import `in`.srain.cube.request.JsonData

/** One goddess of the video-chat list: the user, her words and where she is. */
class GoddessItem(jsonData: JsonData) : d_2 {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val desc: String = jsonData.optString("desc")
    val location: String = jsonData.optString("location")
    val avatarParam: ImageLoadParam = UserAvatarParams.Builder().apply { setUser(user, 160) }.build()

    override fun getViewType() = 0
}
