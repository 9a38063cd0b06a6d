/*
 * Parses a member list response into downSeatMemberCount and a list of UserItem objects. The list
 * is built from the "user" JSON, with ItemParser turning each element into a UserItem.
 */
package d.a.a.a.v0.voiceroom.member

import com.uc.webview.export.internal.utility.a_2
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Function

class MemberList(jsonData: JsonData) {
    val downSeatMemberCount: Int = jsonData.optInt("downSeatMemberCount")
    val members: List<UserItem> = a_2.b(jsonData.optJson("user"), ItemParser)

    /**
     * Stateless singleton, so one instance serves every MemberList.
     */
    object ItemParser : Function<JsonData, UserItem> {
        override fun apply(itemData: JsonData): UserItem {
            return UserItem(itemData)
        }
    }
}
