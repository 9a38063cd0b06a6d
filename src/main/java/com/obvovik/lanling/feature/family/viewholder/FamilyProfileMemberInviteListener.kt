package com.obvovik.lanling.feature.family.viewholder

import android.view.View
import app.family.item.FamilyInviteItem
import app.track.ClickTracker
import com.obvovik.lanling.event.family.FamilyInviteFriendEvent

/** The invite cell of a family's member grid: friends are to be invited to the item's family. */
class FamilyProfileMemberInviteListener(private val item: FamilyInviteItem) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.trackViewClick(v)
        FamilyInviteFriendEvent(item.familyId).post()
    }
}
