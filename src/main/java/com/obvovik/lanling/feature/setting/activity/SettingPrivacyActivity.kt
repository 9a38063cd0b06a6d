/*
 * On create, the page binds PrivacyEventHandler and asks the server for the current privacy
 * settings at PRIVACY_SETTING under requestTag. handlePrivacySetting takes a
 * UsetPrivacySettingEvent, drops it if it belongs to another tag, and otherwise sets both switches
 * from it. Only then does each switch get a PrivacySwitchCheckListener, with index 0 for guard and
 * 1 for generosity/charm.
 */
package com.obvovik.lanling.feature.setting.activity

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.request.RequestBuilder
import app.setting.listener.PrivacyEventHandler
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.event.privacy.UsetPrivacySettingEvent
import com.tangyu.yutian.R
import unnamed.PrivacySwitchCheckListener

/** The privacy switches (hide one's guard, hide one's generosity/charm level), as the server keeps them. */
class SettingPrivacyActivity : BaseActivity() {

    @JvmField
    val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.setting_privacy_activity)
        initToolbar()
        title = getString(R.string.setting_privacy_title)
        // Bound before the request is enqueued, so a handler is in place when the answer arrives.
        AppEventBus.bindContainerAndHandler(this, PrivacyEventHandler(this))
        RequestBuilder.create(requestTag, "requestTag", requestTag, UsetPrivacySettingEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.PRIVACY_SETTING)
        }.enqueue()
    }

    companion object {
        /** Shows the switches as the server answered; only then does a change get sent. */
        @JvmStatic
        fun handlePrivacySetting(activity: SettingPrivacyActivity, event: UsetPrivacySettingEvent) {
            // Events tagged for another request change nothing here.
            if (event.isNotFromThisRequestTag(activity.requestTag)) {
                return
            }
            val guardSwitch = activity.findViewById<SwitchCompat>(R.id.hide_guard_switch)
            val charmSwitch = activity.findViewById<SwitchCompat>(R.id.hide_generosity_charm_switch)
            // Listeners are removed before isChecked is set, so showing the server's values does
            // not fire PrivacySwitchCheckListener and send them back. They are attached again
            // right after.
            guardSwitch.setOnCheckedChangeListener(null)
            charmSwitch.setOnCheckedChangeListener(null)
            guardSwitch.isChecked = event.hideGuardSwitch
            charmSwitch.isChecked = event.hideGenerosityCharmSwitch
            // Index 0 goes with the guard switch and 1 with the generosity/charm switch; the
            // listener tells them apart by that index.
            guardSwitch.setOnCheckedChangeListener(PrivacySwitchCheckListener(0, activity))
            charmSwitch.setOnCheckedChangeListener(PrivacySwitchCheckListener(1, activity))
        }
    }
}
