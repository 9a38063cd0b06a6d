/*
 * Saves the AV-match push switch when its toggle changes. Each change records a click and enqueues
 * one request to ApiUrls.USER_SETTING_URL under the activity's requestTag, and the answer comes
 * back as a UserSettingEvent.
 */
package app.setting.listener

import android.widget.CompoundButton
import app.font.ApiUrls
import app.request.RequestBuilder
import app.track.ClickTracker
import com.obvovik.lanling.event.user.UserSettingEvent
import com.obvovik.lanling.feature.setting.activity.AVMatchOrderDispatchSettingActivity
import com.obvovik.lanling.feature.user.model.UserExtra

class AvMatchSwitchListener(val activity: AVMatchOrderDispatchSettingActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        ClickTracker.track(compoundButton)
        // The other switch is read from the cached UserExtra settings, so every request carries
        // both switches: the untouched one with its cached value, and avMatchPush with the new
        // isChecked.
        val cupidAndSollatixSwitch =
            UserExtra.getInstance().baseSetting.cupidAndSollatixSwitch
        val requestTag = activity.requestTag
        RequestBuilder.create(
            requestTag,
            "requestTag",
            requestTag,
            UserSettingEvent::class.java
        ).apply {
            requestData.setRequestUrl(ApiUrls.USER_SETTING_URL)
            requestData.addQueryData("cupidAndSollatixSwitch", cupidAndSollatixSwitch)
            requestData.addQueryData("avMatchPush", isChecked)
        }.enqueue()
    }
}
