/*
 * Opens the red packet send dialog for the family id from the activity's "family_id" extra, tagged
 * with "family"; without that extra the tap does nothing.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import app.family.redpacket.dialog.RedPacketSendDialogFragment

class RedPacketClickHandler(private val controller: FamilyViewController) : (View) -> Unit {
    override fun invoke(it: View) {
        val familyId = controller.activity.intent.getStringExtra("family_id")
        if (familyId == null) {
            return
        }

        RedPacketSendDialogFragment.show(
                controller.activity.supportFragmentManager,
                familyId,
                "family")
    }
}
