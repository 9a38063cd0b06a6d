/*
 * Models one family member row. Most fields come from a nested user object, while online info and
 * mute data come from the outer record. The avatar card is built once from the parsed user.
 * FamilyOwnerItem extends this class and changes only the row type.
 */
package app.family.item

import app.fate.tv.OnlineInfo
import app.image.UserAvatarParams
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import e1.a.a.k.d.d_2
import `in`.srain.cube.request.JsonData

open class FamilyMemberItem(
    jsonData: JsonData,
    val familyId: String,
    val myRole: FamilyRole
) :
    d_2 {

    /**
     * The per-user fields below read from this nested object, not from the outer record.
     */
    val userJson: JsonData = jsonData.optJson("user")

    val user = User.fromJson(userJson)

    val age: String = userJson.optString("age")

    var role: String = userJson.optString("role")

    val verified: Boolean = userJson.optBoolean("verified")
    val owner: Boolean = userJson.optBoolean("owner")

    val onlineInfo = OnlineInfo(jsonData.optJson("onlineInfo"))

    /**
     * A missing prestige or generosity level defaults to 0.
     */
    val prestige: Int = userJson.optInt("prestige", 0)
    val generosityLevel = userJson.optInt("generosityLevel", 0)

    val userCard = UserAvatarParams.Builder().apply {
        setUser(this@FamilyMemberItem.user, 54)
        cornerRadius = a_2.f(8)
    }.build()

    /**
     * Selected and checked start false on every new item and are not read from JSON.
     */
    var selected = false

    /** Whether the list is in manage mode (kick out, appoint), as the manage menu sets it. */
    var checked = false
    /**
     * Has no state of its own and always mirrors checked.
     */
    val manageable: Boolean get() = checked

    private var muted = jsonData.optBoolean("muted")
    val muteCountDown = CountDown.createFromJson(jsonData.optJson("mutedCountDown"))

    override fun getViewType() = 0
}
