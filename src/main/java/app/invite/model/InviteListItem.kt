/*
 * Parses one invite-list entry from JSON and builds its avatar load parameters once, at
 * construction, for the list row to reuse.
 */
package app.invite.model

import com.obvovik.base.model.User
import com.uc.webview.export.internal.utility.a_2
import e1.a.a.k.d.d_2
import app.image.UserAvatarParams
import `in`.srain.cube.request.JsonData

class InviteListItem(jsonData: JsonData) : d_2 {
    val user = User.fromJson(jsonData.optJson("user"))
    val inviteTime = jsonData.optString("inviteTime")
    /**
     * Relies on user being initialized on the line above it.
     */
    val loadParam: UserAvatarParams = UserAvatarParams.Builder().apply {
        setUser(this@InviteListItem.user, 32)
        borderWidth = a_2.f(16).toInt()
    }.build()

    override fun getViewType(): Int {
        return 0
    }
}
