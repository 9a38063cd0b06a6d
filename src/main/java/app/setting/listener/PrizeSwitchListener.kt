/*
 * Mirrors AvMatchSwitchListener with the two switches' roles swapped. A toggle change records a
 * click and then enqueues one USER_SETTING_URL request under the activity's requestTag, answered
 * as a UserSettingEvent, in which isChecked becomes cupidAndSollatixSwitch.
 */
package app.setting.listener

import android.widget.CompoundButton
import app.font.ApiUrls
import app.request.RequestBuilder
import app.track.ClickTracker
import com.obvovik.lanling.event.user.UserSettingEvent
import com.obvovik.lanling.feature.setting.activity.SettingPrizeActivity
import com.obvovik.lanling.feature.user.model.UserExtra

/**
 * Saves the cupid-and-sollatix switch. avMatchPush is re-sent from the cached UserExtra value
 * because the request always carries both switches.
 */
class PrizeSwitchListener(val activity: SettingPrizeActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        ClickTracker.track(compoundButton)
        // This value is read at click time from the cached settings, not from the server, so the
        // request carries whatever UserExtra holds at that moment.
        val avMatchPush =
            UserExtra.getInstance().baseSetting.avMatchPush
        val requestTag = activity.requestTag
        RequestBuilder.create(
            requestTag,
            "requestTag",
            requestTag,
            UserSettingEvent::class.java
        ).apply {
            requestData.setRequestUrl(ApiUrls.USER_SETTING_URL)
            requestData.addQueryData("cupidAndSollatixSwitch", isChecked)
            requestData.addQueryData("avMatchPush", avMatchPush)
        }.enqueue()
    }
}
