/*
 * Holds one row of a family invite list, built either from a user JSON record or from only a
 * family id. The JSON path fills user, avatar card and role, while the id path leaves them null.
 */
package app.family.item

import app.image.UserAvatarParams
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import e1.a.a.k.d.d_2
import `in`.srain.cube.request.JsonData

class FamilyInviteItem : d_2 {

    /**
     * Delegates with a null record, so user, userCard and role stay null, and familyId is set only
     * after that constructor returns.
     */
    constructor(familyId: String) : this(null as JsonData?) {
        this.familyId = familyId
    }

    constructor(data: JsonData?) {
        if (data != null) {
            this.user = User.fromJson(data)
            this.userCard = UserAvatarParams.Builder().apply {
                setUser(this@FamilyInviteItem.user, 54)
                cornerRadius = a_2.f(8)
            }.build()
        }

        // Role is read even when data is null, which gives null rather than an empty string.
        this.role = data?.optString("role")
    }

    var familyId: String? = null

    val role: String?

    var user: User? = null

    var userCard: UserAvatarParams? = null

    override fun getViewType() = 0
}
