/*
 * Handles EventBus results on the main thread for the mic-users dialog. Each handler first drops
 * events whose request tag differs from the dialog's. Successful agree results remove the user's
 * row. Failures show their message as a toast. Queue-list events set the list and then the mic and
 * apply-button state.
 */
package app.live.room.click

import android.view.View
import base.toast.ToastManager
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.live.LiveActionMicQueue
import com.obvovik.lanling.event.live.LiveAnchorAgreeUserAttach
import com.obvovik.lanling.event.live.LiveRoomMicQueueEvent
import com.obvovik.lanling.feature.live.fragment.LiveMicUsersDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MicUsersEventHandler(
    private val dialog: LiveMicUsersDialog
): SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveAnchorAgreeUserAttach) {
        if (!event.isFromThisRequestTag(dialog.requestTag)) return

        if (event.result) {
            // The user's row is looked up now, as the queue may have been refreshed or the row
            // removed since the tap, and removed from data before the adapter is notified.
            val position = dialog.adapter.data.indexOfFirst { it.uid == event.userId }
            if (position < 0) return
            dialog.adapter.data.removeAt(position)
            // removeAt comes before the adapter call, so the adapter already sees the shortened
            // data.
            dialog.adapter.f(position)
        } else {
            ToastManager.getInstance().show(event.msg, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveActionMicQueue) {
        if (!event.isFromThisRequestTag(dialog.requestTag)) return

        if (event.result) {
            dialog.refreshQueue()
            // The second flag is the opposite of the apply button's selected state, so a selected
            // button passes false.
            dialog.updateMicState(true, !dialog.viewBinding.btnApply.isSelected)
        } else {
            ToastManager.getInstance().show(event.msg, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveRoomMicQueueEvent) {
        if (!event.isFromThisRequestTag(dialog.requestTag)) return

        // The list goes to the adapter before the lock check, so it updates even while the mic is
        // locked.
        dialog.adapter.b(event.queueList)

        // A locked mic overrides liveStatus, and both flags are false.
        if (dialog.micLocked) {
            return dialog.updateMicState(false, false)
        }
        // An unknown or null liveStatus leaves the mic state and apply button unchanged.
        when (event.liveStatus) {
            "liveAttach" -> {
                // Only "liveAttach" hides the apply button, and nothing here shows it again.
                dialog.viewBinding.btnApply.visibility = View.GONE
                dialog.updateMicState(false, false)
            }
            "ordinary" -> dialog.updateMicState(true, false)
            "waitQueue" -> dialog.updateMicState(true, true)
        }
    }
}
