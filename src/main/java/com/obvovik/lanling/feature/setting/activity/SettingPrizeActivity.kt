/*
 * The switch starts from UserExtra's cupidAndSollatix value, and PrizeSwitchListener, given this
 * activity, takes each toggle.
 */
package com.obvovik.lanling.feature.setting.activity

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import app.common.main.ui.base.BaseActivity
import app.setting.listener.PrizeSwitchListener
import com.obvovik.lanling.feature.user.model.UserExtra
import com.tangyu.yutian.R

/** The cupid-and-greeting switch: shown as saved in the user's extras, saved on each change. */
class SettingPrizeActivity : BaseActivity() {

    /**
     * A tag object unique to this activity instance, compared by identity.
     */
    val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.setting_prize_activity)
        initToolbar()
        title = getString(R.string.setting_prize_title)
        val prizeSwitch = findViewById<SwitchCompat>(R.id.prize_switch)
        // Set before the listener is attached, so showing the saved state does not count as a
        // change.
        prizeSwitch.isChecked = UserExtra.getInstance().baseSetting.cupidAndSollatix
        prizeSwitch.setOnCheckedChangeListener(PrizeSwitchListener(this))
    }
}
