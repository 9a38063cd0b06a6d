/*
 * Forwards each SetFamilySettingEvent, on the main thread, to the fragment it was created with,
 * which updates that fragment's switches through applySettings.
 */
package app.family.setting

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.action.SetFamilySettingEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilySettingEventHandler(private val fragment: BaseFamilySettingFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SetFamilySettingEvent) {
        BaseFamilySettingFragment.applySettings(fragment, event.familySetting)
    }
}
