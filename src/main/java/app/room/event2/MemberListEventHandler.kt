/*
 * EventBus subscriber that receives RoomShareMemberListEvent on the main thread and passes it
 * unchanged to the presenter's handleListEvent.
 */
package app.room.event2

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.room.RoomShareMemberListEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberListEventHandler(private val presenter: MemberListPresenter) : SimpleEventHandler() {
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: RoomShareMemberListEvent) {
    presenter.handleListEvent(event)
  }
}
