/*
 * Reacts on the main thread to bus events for MainFateNearbyFragment. Preference changes and
 * successful profile saves reload the nearby list, which is skipped while the list is still null.
 * An address result is passed on as a location profile update.
 */
package app.fate.main

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.fate.MainFatePreferenceUpdateEvent
import com.obvovik.lanling.event.location.AddressEvent
import com.obvovik.lanling.event.user.UserSetProfileEvent

import app.user.profile.ProfileUpdateRequests

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FateFragmentEventHandler(private val fragment: MainFateNearbyFragment) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFatePreferenceUpdateEvent) {
        fragment.nearbyListLoader?.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressEvent) {
        // Only address replies carrying this fragment's tag go on, so lookups started elsewhere
        // leave this profile's location alone.
        if (event.isNotFromThisRequestTag(fragment.requestTag)) {
            return
        }
        // The update reuses the fragment's tag, so its UserSetProfileEvent reply triggers the
        // refresh below.
        ProfileUpdateRequests.updateLocation(
            fragment.requestTag,
            event.province,
            event.city,
            event.county
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserSetProfileEvent) {
        if (event.isFailed) {
            return
        }
        fragment.nearbyListLoader?.refresh()
    }
}
