package app.chat.card

import app.chat.usercard.UserBasicInfoItem
import app.chat.usercard.UserMomentItem
import com.obvovik.base.model.User
import com.obvovik.lanling.event.words.asList
import `in`.srain.cube.request.JsonData

/**
 * The user card a chat shows (a message's "userCard" attrs): the user, a description, the verified
 * mark, the latest moment pictures and the basic-info rows. A list absent from the json is null.
 */
class UserCardInfo(json: JsonData) {
    val user: User = User.fromJson(json.optJson("user"))
    val description: String = json.optString("description")
    val isVerified: Boolean = json.optBoolean("isVerified")
    val momentList: List<UserMomentItem>? =
        if (json.has("momentList")) json.optJson("momentList").asList { UserMomentItem(it.optString("url")) } else null
    val basicInfoList: List<UserBasicInfoItem>? =
        if (json.has("basicInfoList")) json.optJson("basicInfoList").asList { UserBasicInfoItem(it.optString("text")) } else null
}
