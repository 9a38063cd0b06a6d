/*
 * Handles the two buttons of a LanLingNormalDialog about a video-call charge setting on
 * SettingVideoCallActivity. The primary button sends nothing and only re-checks
 * R.id.video_call_switch for one charge type. The secondary button enqueues a CHARGE_SWITCH_URL
 * request with the charge type and enableSwitch, and the answer comes back as a
 * SetChargeSwitchEvent that VideoCallEventHandler applies to the switch.
 */
package app.setting.listener

import androidx.appcompat.widget.SwitchCompat
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.charge.SetChargeSwitchEvent
import com.obvovik.lanling.feature.charge.data.ChargeTypeEnum
import com.obvovik.lanling.feature.setting.activity.SettingVideoCallActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import app.font.ApiUrls

class VideoCallChargeDialog(
    val activity: SettingVideoCallActivity,
    val mChargeType: ChargeTypeEnum,
    val enableSwitch: Boolean
) :
    LanLingNormalDialog.DialogActionListenerAdapter() {
    override fun onPrimaryClick() {
        // only the charge type at ordinal 2 turns the video call switch back on
        if (mChargeType.ordinal == 2) {
            val videoCallSwitch =
                activity.findViewById<SwitchCompat>(R.id.video_call_switch)
            videoCallSwitch.isChecked = true
        }
    }

    override fun onSecondaryClick() {
        JsonEventRequest(
            activity.requestTag,
            SetChargeSwitchEvent::class.java
        ).apply {
            requestData.setRequestUrl(ApiUrls.CHARGE_SWITCH_URL)
            // The request sends mChargeType.type, not the ordinal that onPrimaryClick compares
            // against.
            requestData.addQueryData("chargeType", mChargeType.type)
            requestData.addQueryData("enable", enableSwitch)
        }.enqueue()
    }
}
