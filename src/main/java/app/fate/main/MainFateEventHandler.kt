/*
 * Routes main-thread bus events to static helpers of MainFateFragment. Preference changes and
 * successful profile saves reload its fate list, and a location permission event asks for the
 * permission through the fragment.
 */
package app.fate.main

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.fate.MainFatePreferenceUpdateEvent
import com.obvovik.lanling.event.user.RequestLocationPermissionEvent
import com.obvovik.lanling.event.user.UserSetProfileEvent
import com.obvovik.lanling.feature.fate.MainFateFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFateEventHandler(private val fragment: MainFateFragment) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFatePreferenceUpdateEvent) {
        MainFateFragment.refreshFateList(fragment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserSetProfileEvent) {
        // A failed profile save changed nothing on the server, so the list is not reloaded.
        if (event.isFailed) {
            return
        }
        MainFateFragment.refreshFateList(fragment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RequestLocationPermissionEvent) {
        MainFateFragment.requestLocationPermission(fragment)
    }
}
