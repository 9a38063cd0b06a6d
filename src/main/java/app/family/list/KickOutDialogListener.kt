/*
 * Dialog button handler that records the tap, then asks FamilyData to remove the item's user from
 * the item's family.
 */
package app.family.list

import app.track.ClickTracker
import android.content.DialogInterface
import app.family.item.FamilyMemberItem
import com.obvovik.lanling.feature.family.data.FamilyData

class KickOutDialogListener(private val item: FamilyMemberItem) : DialogInterface.OnClickListener {

    override fun onClick(dlg: DialogInterface?, position: Int) {
        ClickTracker.trackDialogClick(dlg, position)
        val familyId = item.familyId
        val uid = item.user.uid
        val familyData = FamilyData
        val requestInitiator = object : Any() {
        }
        // Here familyId precedes uid, the reverse of FamilyData.appoint.
        familyData.kickUserOutOfFamily(requestInitiator, familyId, "", uid)
    }
}
