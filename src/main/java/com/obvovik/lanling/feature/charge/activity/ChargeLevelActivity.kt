/*
 * Shows two switches for paid voice and video calls and keeps them in step with the server. On
 * creation it binds an event handler, then asks for the current state with GetChargeSwitchEvent. A
 * click routes through switchCharge: switching on sends the change at once, while switching off
 * goes through a dialog first. Both the get answer and every set answer overwrite both switches
 * with the state the server returns, so the screen shows what the server holds rather than the
 * local click.
 */
package com.obvovik.lanling.feature.charge.activity

import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.widget.SwitchCompat
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.charge.GetChargeSwitchEvent
import com.obvovik.lanling.event.charge.SetChargeSwitchEvent
import com.obvovik.lanling.feature.charge.data.ChargeTypeEnum
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.tangyu.yutian.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Which paid calls are taken, voice and video: turning one on is sent at once, turning it off asks
 * first and cancelling puts the switch back, as on the goddess video page.
 */
class ChargeLevelActivity : BaseActivity() {

    /**
     * A fresh object for each activity. Handlers drop answers carrying any other tag, so requests
     * made by other screens never move these switches.
     */
    val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_charge_level)
        initToolbar()
        title = getString(R.string.charge_level_title)
        val voiceSwitch = findViewById<SwitchCompat>(R.id.voice_call_switch)
        val videoSwitch = findViewById<SwitchCompat>(R.id.video_call_switch)
        // The handler is bound before the first request is enqueued, so the answer always has a
        // receiver.
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: GetChargeSwitchEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) return
                voiceSwitch.isChecked = event.voiceCallEnable
                videoSwitch.isChecked = event.videoCallEnable
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: SetChargeSwitchEvent) {
                // A set answer resets both switches, not only the one clicked, from the state the
                // server sends back.
                if (event.isNotFromThisRequestTag(requestTag)) return
                voiceSwitch.isChecked = event.voiceCallEnable
                videoSwitch.isChecked = event.videoCallEnable
            }
        })
        // The initial fetch; until it answers, the switches keep their layout defaults.
        JsonEventRequest(requestTag, GetChargeSwitchEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.CHARGE_SWITCH_URL)
        }.enqueue()
        voiceSwitch.setOnClickListener { switchCharge(voiceSwitch, ChargeTypeEnum.VOICE_CALL) }
        videoSwitch.setOnClickListener { switchCharge(videoSwitch, ChargeTypeEnum.VIDEO_CALL) }
    }

    /** A click has already toggled the switch, so isChecked is the state asked for. */
    private fun switchCharge(switch: SwitchCompat, chargeType: ChargeTypeEnum) {
        // The click has already checked the switch, so the enable request goes out with no dialog.
        if (switch.isChecked) {
            setChargeSwitch(chargeType, true)
            return
        }
        LanLingNormalDialog.show(supportFragmentManager, R.string.charge_level_switch_unchecked_confirm_dialog_title,
            if (chargeType == ChargeTypeEnum.VOICE_CALL) R.string.charge_level_switch_unchecked_confirm_dialog_audio_message
            else R.string.charge_level_switch_unchecked_confirm_dialog_video_message,
            R.string.action_confirm, R.string.action_cancel,
            object : LanLingNormalDialog.DialogActionListenerAdapter() {
                // The primary action only re-checks the switch locally and sends nothing, so the
                // server keeps the call type enabled.
                override fun onPrimaryClick() {
                    switch.isChecked = true
                }

                // Only the secondary action sends the disable request. For example, turning video
                // off and choosing it sends chargeType=video_call and enable=false.
                override fun onSecondaryClick() {
                    setChargeSwitch(chargeType, false)
                }
            }, Gravity.START)
    }

    /**
     * chargeType is sent as the enum's server name, such as "voice_call". The answer comes back as
     * a SetChargeSwitchEvent to the handler bound in onCreateSafelyAfterAppFinishInit.
     */
    private fun setChargeSwitch(chargeType: ChargeTypeEnum, enable: Boolean) {
        JsonEventRequest(requestTag, SetChargeSwitchEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.SET_CHARGE_SWITCH)
            requestData.addQueryData("chargeType", chargeType.type)
            requestData.addQueryData("enable", enable)
        }.enqueue()
    }
}
