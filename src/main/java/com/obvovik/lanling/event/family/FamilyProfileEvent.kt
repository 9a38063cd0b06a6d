/*
 * Parses a family profile response into read-only fields once, at construction. The nested
 * FamilyExtra does the same for the "familyExtra" object, so every value reflects the response as
 * it was delivered.
 */
package com.obvovik.lanling.event.family

import app.family.item.FamilyInviteItem
import app.image.ImageLoadParam
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.feature.family.model.Family
import com.obvovik.lanling.feature.family.model.FamilySetting
import `in`.srain.cube.request.JsonData

/** A family's profile page as the viewer sees it: the family, the viewer's role, members, prestige and settings. */
class FamilyProfileEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val family = Family(jsonData.optJson("family"))
    val role = FamilyRole.fromValue(jsonData.optString("role"))
    val familyExtra = FamilyExtra(jsonData.optJson("familyExtra"))
    val familySetting = FamilySetting(jsonData.optJson("familySetting"))
    val familyPrestige: Int = jsonData.optInt("familyPrestige")
    val roomPrestige: Int = jsonData.optInt("roomPrestige")
    val prestigeDesc: String = jsonData.optString("prestigeDesc")
    val prestigeDistributionDesc: String = jsonData.optString("prestigeDistributionDesc")
    /**
     * Kotlin runs property initializers in declaration order, so family must stay declared above
     * both avatar params, which read family.icon. The same icon is requested at 88×88 here and at
     * 375×240 for the background.
     */
    val familyAvatarParam: ImageLoadParam = ImageLoadParam.Builder<Any>().url(family.icon).width(88).height(88).build()
    val familyAvatarBackgroundParam: ImageLoadParam = ImageLoadParam.Builder<Any>().url(family.icon).width(375).height(240).build()

    /** The viewer's check-in today, the member count and the first members, and the join requests waiting. */
    class FamilyExtra(jsonData: JsonData) {
        val checked: Boolean = jsonData.optBoolean("checked")
        val totalMemberCount: Int = jsonData.optInt("totalMemberCount")
        val familyJoinTipCount: Int = jsonData.optInt("familyJoinTipCount")
        // Maps indexes 0 until the array's length to FamilyInviteItem in order, so a length of 3
        // gives items 0, 1 and 2, and a length of 0 gives an empty list.
        val memberList: List<FamilyInviteItem> = jsonData.optJson("memberList").let { list -> (0 until list.length()).map { FamilyInviteItem(list.optJson(it)) } }
    }
}
