package app.live.room.click

import base.toast.ToastManager
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.live.LiveInviteUserLiveAttach
import com.obvovik.lanling.event.live.LiveRoomInviteListEvent
import com.obvovik.lanling.feature.live.fragment.LiveInviteSubListFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InviteListEventHandler(
    private val fragment: LiveInviteSubListFragment
) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveInviteUserLiveAttach) {
        // Events for requests not tagged by this fragment are ignored.
        if (!event.isFromThisRequestTag(fragment.requestTag)) return
        if (event.result) {
            // Only a successful invite marks the row "enable". The message toast shows either way.
            // The user's row is looked up now, as the list may have been refreshed since the tap.
            val position = fragment.adapter.data.indexOfFirst { it.user.uid == event.userId }
            if (position >= 0) {
                fragment.adapter.data[position].inviteStatus = "enable"
                fragment.adapter.d(position)
            }
        }
        ToastManager.getInstance().show(event.msg, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveRoomInviteListEvent) {
        if (!event.isFromThisRequestTag(fragment.requestTag)) return

        // The helper's empty state decides which adapter call receives the user list.
        if (fragment.loadMoreHelper.isEmpty) {
            fragment.adapter.b(event.userList)
        } else {
            fragment.adapter.a(event.userList)
        }
        // hasNext keeps load-more active. Otherwise paging is finished.
        if (event.hasNext) {
            fragment.loadMoreHelper.loadMore(true)
        } else {
            fragment.loadMoreHelper.finish()
        }
    }
}
