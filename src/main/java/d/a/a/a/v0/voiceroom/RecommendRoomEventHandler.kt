package d.a.a.a.v0.voiceroom

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.room.RecommendRoomEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Shows the recommended room in the dialog once it arrives. */
class RecommendRoomEventHandler(private val fragment: RecommendRoomDialogFragment) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RecommendRoomEvent) {
        RecommendRoomDialogFragment.bindEvent(fragment, event)
    }
}
