/*
 * On create, the page binds VideoCallEventHandler and requests the charge switch state from
 * CHARGE_SWITCH_URL under requestTag. A click that turns the switch on calls onSecondaryClick at
 * once on a VideoCallChargeDialog built with true. A click that turns it off shows
 * LanLingNormalDialog instead, with a VideoCallChargeDialog built with false as its listener.
 */
package com.obvovik.lanling.feature.setting.activity

import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.widget.SwitchCompat
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.setting.listener.VideoCallChargeDialog
import app.setting.listener.VideoCallEventHandler
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.charge.GetChargeSwitchEvent
import com.obvovik.lanling.feature.charge.data.ChargeTypeEnum
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.tangyu.yutian.R

/**
 * Whether video calls are taken. Turning it on is sent at once; turning it off asks first, and
 * cancelling puts the switch back on (VideoCallChargeDialog).
 */
class SettingVideoCallActivity : BaseActivity() {

    /**
     * Tag for this page's requests, compared by identity.
     */
    val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.setting_video_call_activity)
        initToolbar()
        title = getString(R.string.setting_video_call_title)
        // Bound before the request is enqueued, so the answer has a handler when it arrives.
        AppEventBus.bindContainerAndHandler(this, VideoCallEventHandler(this))
        JsonEventRequest(requestTag, GetChargeSwitchEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.CHARGE_SWITCH_URL)
        }.enqueue()

        // This uses a click listener rather than a checked-change listener, so setting isChecked
        // from code never reaches it; only the user's taps do.
        val videoCallSwitch = findViewById<SwitchCompat>(R.id.video_call_switch)
        // A click has already toggled the switch, so isChecked is the state asked for.
        videoCallSwitch.setOnClickListener {
            if (videoCallSwitch.isChecked) {
                // Turning on skips any confirmation: no dialog is shown.
                VideoCallChargeDialog(this, ChargeTypeEnum.VIDEO_CALL, true).onSecondaryClick()
            } else {
                // The message is start-aligned, and the confirm and cancel buttons report to the
                // VideoCallChargeDialog built with false.
                LanLingNormalDialog.show(supportFragmentManager, R.string.setting_video_call_off_title,
                    R.string.setting_video_call_off_message, R.string.action_confirm, R.string.action_cancel,
                    VideoCallChargeDialog(this, ChargeTypeEnum.VIDEO_CALL, false), Gravity.START)
            }
        }
    }
}
