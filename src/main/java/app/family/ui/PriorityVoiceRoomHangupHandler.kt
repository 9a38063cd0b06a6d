/*
 * Forwards hangup-list events exactly as VoiceRoomHangupHandler does, but subscribes with priority
 * 2, so EventBus gives it each event before lower-priority subscribers in the same thread mode.
 */
package app.family.ui

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.FamilyVoiceRoomHangupListEvent
import e1.a.a.k.d.h as ListData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PriorityVoiceRoomHangupHandler(
    private val listData: ListData<*, *>,
    private val controller: VoiceRoomHangupListController
) : SimpleEventHandler() {

    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyVoiceRoomHangupListEvent) {
        if (event.isTheSameRequest(listData.requestTag())) {
            controller.handleListEvent(event)
        }
    }
}
