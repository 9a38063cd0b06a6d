/*
 * Dialog button handler that records the tap, then asks FamilyData to appoint the item's user in
 * the item's family: as a plain member when isMember is true, otherwise as co-owner.
 */
package app.family.list

import app.track.ClickTracker
import android.content.DialogInterface
import app.family.item.FamilyMemberItem
import com.obvovik.lanling.feature.family.data.FamilyData
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole

class AppointRoleClickListener(private val item: FamilyMemberItem, private val isMember: Boolean) : DialogInterface.OnClickListener {

    override fun onClick(dlg: DialogInterface?, position: Int) {
        ClickTracker.trackDialogClick(dlg, position)
        val familyId = item.familyId
        val uid = item.user.uid
        val familyData = FamilyData
        val requestInitiator = object : Any() {
        }
        val role =  if (isMember) FamilyRole.MEMBER.roleName else FamilyRole.CO_OWNER.roleName
        // The argument order is uid before familyId, the reverse of kickUserOutOfFamily.
        familyData.appoint(requestInitiator, uid, familyId, role)
    }
}
