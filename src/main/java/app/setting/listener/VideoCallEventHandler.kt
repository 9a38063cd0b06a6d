/*
 * Keeps R.id.video_call_switch in step with charge-switch results. The result of setting the
 * switch and the result of reading it both copy videoCallEnable into the switch on the main
 * thread.
 */
package app.setting.listener

import androidx.appcompat.widget.SwitchCompat
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.charge.GetChargeSwitchEvent
import com.obvovik.lanling.event.charge.SetChargeSwitchEvent
import com.obvovik.lanling.feature.setting.activity.SettingVideoCallActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoCallEventHandler(val activity: SettingVideoCallActivity) :
    SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SetChargeSwitchEvent) {
        val videoCallSwitch =
            activity.findViewById<SwitchCompat>(R.id.video_call_switch)
        videoCallSwitch.isChecked = event.videoCallEnable
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GetChargeSwitchEvent) {
        // Read results tagged for another request are dropped, so only responses to this
        // activity's own requestTag move the switch.
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }
        val videoCallSwitch =
            activity.findViewById<SwitchCompat>(R.id.video_call_switch)
        videoCallSwitch.isChecked = event.videoCallEnable
    }
}
