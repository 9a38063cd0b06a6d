/*
 * Turns a TryDeleteCommentEvent into a queued delete-comment request. It reads the feed id from
 * the owning CommentListFragment's arguments and posts the event's comment id to the delete URL.
 * Both ids go to DeleteCommentRequestHandler, and the request's event type is DeleteCommentEvent.
 */
package app.moment.detail2

import app.font.ApiUrls
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.moment.detail.DeleteCommentEvent
import com.obvovik.lanling.event.moment.detail.TryDeleteCommentEvent
import com.obvovik.lanling.feature.moment.data.DeleteCommentRequestHandler
import app.base.request.EventRequestBuilder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentDeleteHandler(val fragment: CommentListFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TryDeleteCommentEvent) {
        // If the argument bundle or the key is missing, an empty feed id is used and the request
        // still goes out.
        val feedId = fragment.arguments?.getString(CommentListFragment.getFeedIdKey()) ?: ""
        // A new object is made on each call, so every request gets its own tag.
        val tag = Any()
        val cid = event.getCid()
        val requestBuilder = EventRequestBuilder.create(DeleteCommentEvent::class.java)
        requestBuilder.requestData.setRequestUrl(ApiUrls.DELETE_COMMENT_URL)
        requestBuilder.requestData.addPostData("commentId", cid)
        requestBuilder.request.setRequestHandler(DeleteCommentRequestHandler(tag, feedId, cid))
        requestBuilder.request.enqueue()
    }

}
