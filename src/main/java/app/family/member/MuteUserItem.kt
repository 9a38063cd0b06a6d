/*
 * Wraps one muted family member, read from JSON, as a list item with a single view type.
 */
package app.family.member

import e1.a.a.k.d.d_2 as ListItem
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

class MuteUserItem(val familyId: String, jsonData: JsonData) : ListItem {
    val muteTime: String = jsonData.optString("muteTime")
    val user: User = User.fromJson(jsonData.optJson("user"))

    override fun getViewType(): Int = 0

    /**
     * Identity rests on user alone: familyId and muteTime are ignored, and hashCode follows the
     * same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MuteUserItem) return false
        return user == other.user
    }

    override fun hashCode(): Int = user.hashCode()
}
