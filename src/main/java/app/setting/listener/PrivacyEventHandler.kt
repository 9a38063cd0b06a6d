/*
 * Once registered, forwards every UsetPrivacySettingEvent to
 * SettingPrivacyActivity.handlePrivacySetting along with the activity it was built for.
 * ThreadMode.MAIN makes delivery happen on the main thread, where views can be touched.
 */
package app.setting.listener

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.privacy.UsetPrivacySettingEvent
import com.obvovik.lanling.feature.setting.activity.SettingPrivacyActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivacyEventHandler(val activity: SettingPrivacyActivity) :
    SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UsetPrivacySettingEvent) {
        SettingPrivacyActivity.handlePrivacySetting(activity, event)
    }
}
