/*
 * Marks the owner row by reusing all member parsing and returning view type 1 instead of 0.
 */
package app.family.item

import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import `in`.srain.cube.request.JsonData

class FamilyOwnerItem(
    jsonData: JsonData,
    familyId: String,
    familyRole: FamilyRole
) : FamilyMemberItem(jsonData, familyId, familyRole) {

    override fun getViewType() = 1
}
