/*
 * Opens the join-request screen for the family whose id the settings fragment holds in its
 * arguments under key_family_id.
 */
package com.obvovik.lanling.feature.family.fragment.setting

import android.content.Intent
import android.view.View
import app.family.setting.BaseFamilySettingFragment
import app.track.ClickTracker
import com.obvovik.lanling.feature.family.activity.FamilyApplyJoinActivity

/** The join-request row in the settings: opens the join requests of family key_family_id. */
class ApprovalClickListener(private val fragment: BaseFamilySettingFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.trackViewClick(v)
        // The click is tracked before this check, so a tap with no family id is counted but opens
        // nothing.
        val familyId = fragment.arguments?.getString("key_family_id") ?: return
        v.context.startActivity(Intent(v.context, FamilyApplyJoinActivity::class.java).putExtra("key_family_id", familyId))
    }
}
