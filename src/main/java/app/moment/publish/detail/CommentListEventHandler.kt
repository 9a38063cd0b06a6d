/*
 * Routes comment-tab events to the presenter on the main thread. Loaded pages pass only when they
 * carry the list data's request tag. A successful comment, or a delete on this feed, triggers a
 * full refresh.
 */
package app.moment.publish.detail

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.moment.detail.CommentMomentEvent
import com.obvovik.lanling.event.moment.detail.DeleteCommentEvent
import com.obvovik.lanling.feature.moment.data.detail.CommentDetailListData
import e1.a.a.k.d.a_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Shows each loaded page of the comment tab, and loads it again after a comment is posted or deleted. */
class CommentListEventHandler(
    val presenter: CommentListPresenter,
    val listData: CommentDetailListData,
    val adapter: a_2<Any>
) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommentDetailListData.LoadedEvent) {
        if (event.isFromThisRequestTag(listData.requestTag)) presenter.onLoadEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommentMomentEvent) {
        // Any successful CommentMomentEvent refreshes; unlike deletes, there is no feed id check.
        if (!event.isFailed) presenter.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteCommentEvent) {
        // Deletes on other moments carry another fid and leave this list alone.
        if (event.fid == listData.feedId) presenter.refresh()
    }
}
