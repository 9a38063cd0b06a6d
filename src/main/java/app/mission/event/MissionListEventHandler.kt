/*
 * Receives event-bus events on the main thread for one MissionListActivity. A list result replaces
 * the adapter's data. Check-in and sign-in reminder events start a fresh load through
 * MissionListActivity.loadData.
 */
package app.mission.event

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.checkin.CheckInEvent
import com.obvovik.lanling.event.mine.SignInReminderEvent
import com.obvovik.lanling.event.task.MissionListEvent
import com.obvovik.lanling.feature.mission.activity.MissionListActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MissionListEventHandler(private val activity: MissionListActivity) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MissionListEvent) {
        // Results tagged for another request are dropped, so only this activity's own list request
        // updates it.
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }
        activity.dataHolder.setData(event.list)
        // The whole list is replaced, so the adapter is told everything changed.
        activity.dataHolder.adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckInEvent) {
        MissionListActivity.loadData(activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SignInReminderEvent) {
        // SignInSwitchListener in MissionViewHolder posts a request that delivers this event type.
        MissionListActivity.loadData(activity)
    }
}
