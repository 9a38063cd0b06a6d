/*
 * EventBus subscriber for the share-receiver chooser, with both handlers on the main thread.
 * Choosing a receiver refreshes the activity's selection. A share result triggers the a_2 calls
 * and then closes the activity.
 */
package app.room.event

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.chatroom.gift.GiftReceiverItemChosenEvent
import com.obvovik.lanling.event.room.ShareRoomResultEvent
import com.obvovik.lanling.feature.room.activity.RoomShareReceiverChooseActivity
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe as l

class RoomShareEventHandler(val activity: RoomShareReceiverChooseActivity) : SimpleEventHandler() {

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftReceiverItemChosenEvent) {
        activity.refreshSelection()
    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShareRoomResultEvent) {
        // The event's contents are not read: any ShareRoomResultEvent finishes the chooser after
        // the a_2 calls with the share key and the from/friend pair.
        a_2.h("av_room_invite_share").let {
            a_2.a(it, "from", "friend")
            a_2.a(it)
            activity.finish()
        }

    }

}
