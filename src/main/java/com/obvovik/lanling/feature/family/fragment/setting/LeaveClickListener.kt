package com.obvovik.lanling.feature.family.fragment.setting

import android.view.View
import app.family.setting.BaseFamilySettingFragment
import app.track.ClickTracker
import com.obvovik.lanling.event.family.action.LeaveFamilyClickEvent

/** "Leave the family" in the settings: tells the profile page, which leaves family key_family_id. */
class LeaveClickListener(private val fragment: BaseFamilySettingFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.trackViewClick(v)
        val familyId = fragment.arguments?.getString("key_family_id") ?: return
        LeaveFamilyClickEvent(familyId).post()
    }
}
