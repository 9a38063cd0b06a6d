/*
 * Parses one like entry into the liker, an 80-size circular avatar built from that liker, and the
 * like's time.
 */
package app.moment.detail.model

import app.image.ImageLoadParam
import app.image.UserAvatarParams
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/** One user who liked a moment, and when. */
class LikeItemData(jsonData: JsonData) {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val avatar: ImageLoadParam = UserAvatarParams.Builder().setCircleUser(user, 80).build()
    val time: String = jsonData.optString("time")
}
