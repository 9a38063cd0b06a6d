/*
 * Adapter item whose user is parsed from the whole given JSON rather than a nested "user" key; it
 * always reports view type 0.
 */
package d.a.a.a.v0.voiceroom.member

import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData
import shared.lib.common.list.item.AdapterItem

class UserItem(jsonData: JsonData) : AdapterItem {

    val user = User.fromJson(jsonData)

    override fun getViewType(): Int {
        return 0
    }
}
