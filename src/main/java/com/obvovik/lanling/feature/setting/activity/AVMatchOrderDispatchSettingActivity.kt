/*
 * The switch starts from the avMatchPush value cached in UserExtra, and every toggle goes to
 * AvMatchSwitchListener, which is given this activity.
 */
package com.obvovik.lanling.feature.setting.activity

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import app.common.main.ui.base.BaseActivity
import app.setting.listener.AvMatchSwitchListener
import com.obvovik.lanling.feature.user.model.UserExtra
import com.tangyu.yutian.R

/** The 匹配派单设置 page: the video-match push switch, as saved in the user's extras, saved on each change. */
class AVMatchOrderDispatchSettingActivity : BaseActivity() {

    /**
     * A tag object unique to this activity instance; tags are compared by identity.
     */
    val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.setting_av_match_activity)
        initToolbar()
        title = getString(R.string.area_title_a_v_match_order_dispatch_setting_activity)
        val avMatchSwitch = findViewById<SwitchCompat>(R.id.av_match_switch)
        // Set before the listener is attached, so showing the saved value does not count as a
        // change.
        avMatchSwitch.isChecked = UserExtra.getInstance().baseSetting.avMatchPush
        avMatchSwitch.setOnCheckedChangeListener(AvMatchSwitchListener(this))
    }
}
