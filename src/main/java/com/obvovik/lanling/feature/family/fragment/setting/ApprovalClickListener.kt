package com.obvovik.lanling.feature.family.fragment.setting

import android.view.View
import app.family.setting.BaseFamilySettingFragment
import app.track.ClickTracker

/**
 * The join-request row in the settings. The screen that lists a family's join requests is not in
 * the app's sources, so the click is only tracked.
 */
class ApprovalClickListener(private val fragment: BaseFamilySettingFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.trackViewClick(v)
    }
}
