package app.core.main.feature.chatroom.listener

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.chatroom.gift.GiftReceiverItemChosenEvent
import com.obvovik.lanling.feature.chatroom.activity.ChatroomGiftReceiverChooseActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Redraws the chooser's selection (select-all mark, confirm label) when a row is ticked. */
class ReceiverEventHandler(private val activity: ChatroomGiftReceiverChooseActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftReceiverItemChosenEvent) {
        activity.refreshSelectionState()
    }
}
