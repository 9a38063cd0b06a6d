/*
 * Keeps the like and comment unread dots on MomentNoticeActivity in step with read-state events.
 * It handles one event type per dot on the main thread and shows the dot only while that notice
 * kind is unread.
 */
package app.moment.detail

import android.view.View
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.moment.notice.CommentNoticeReadStateEvent
import com.obvovik.lanling.event.moment.notice.LikeNoticeReadStateEvent
import com.obvovik.lanling.feature.moment.MomentNoticeActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MomentNoticeEventHandler(val activity: MomentNoticeActivity) : SimpleEventHandler() {

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(readStateEvent: LikeNoticeReadStateEvent) {
    val view = activity.findViewById<View>(R.id.like_notice_dot)
    // INVISIBLE rather than GONE keeps the dot's layout space, so neighbouring views don't shift
    // when it hides.
    view.visibility = if (readStateEvent.isRead) View.INVISIBLE else View.VISIBLE
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(readStateEvent: CommentNoticeReadStateEvent) {
    val view = activity.findViewById<View>(R.id.comment_notice_dot)
    view.visibility = if (readStateEvent.isRead) View.INVISIBLE else View.VISIBLE
  }

}
