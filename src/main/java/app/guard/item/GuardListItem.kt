/*
 * Base row of the guard list, read from JSON: a user, a day count and a level icon string.
 * Subclasses only choose the view type.
 */
package app.guard.item

import com.obvovik.base.model.User
import e1.a.a.k.d.d_2 as ViewTypeItem
import `in`.srain.cube.request.JsonData

abstract class GuardListItem(jsonData: JsonData) : ViewTypeItem {
    @JvmField
    val user: User = User.fromJson(jsonData.optJson("user"))
    @JvmField
    val days: Int = jsonData.optInt("days")
    @JvmField
    val levelIcon: String = jsonData.optString("levelIcon")
}
