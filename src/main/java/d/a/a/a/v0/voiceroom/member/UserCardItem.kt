/*
 * Open adapter item for a user card. It reads user and age from the nested "user" object and
 * verify from the outer object. Its init block builds the avatar display parameters once, at size
 * 56.
 */
package d.a.a.a.v0.voiceroom.member

import app.image.UserAvatarParams
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData
import shared.lib.common.list.item.AdapterItem

open class UserCardItem(jsonData: JsonData) : AdapterItem {
    val userJson = jsonData.optJson("user")
    val user: User = User.fromJson(userJson)
    val age = userJson.optString("age")
    val verify = jsonData.optString("verify")
    val displayInfo: UserAvatarParams
    /**
     * Starts false on every item; it is never filled from JSON and is changed only by callers.
     */
    var selected: Boolean = false

    /**
     * Runs after user is assigned, which setUser depends on.
     */
    init {
        val builder = UserAvatarParams.Builder()
        builder.setUser(user, 56)
        builder.padding = a_2.f(8)
        displayInfo = builder.build()
    }

    override fun getViewType(): Int {
        return 0
    }
}
