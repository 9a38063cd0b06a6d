/*
 * Refreshes the fragment's hangup list on the main thread when a FamilyVoiceRoomHangupResultEvent
 * reports success. A false result, or a listPresenter that is still null, leaves the list
 * unchanged.
 */
package app.family.room

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.room.FamilyVoiceRoomHangupResultEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyVoiceRoomHangupHandler(private val fragment: FamilyVoiceRoomFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: FamilyVoiceRoomHangupResultEvent) {
        if(e.result) {
            fragment.listPresenter?.refresh()
        }
    }
}
