/*
 * Keeps a loaded moment list in step with moment events posted on the main thread. Feed list
 * results go to the list presenter. Delete, comment and like events find the first item whose feed
 * id matches, change listData in place and then notify the adapter at that index. The secondary
 * constructor takes its presenter from a MomentListAdapter and does not use the RecyclerView it is
 * given.
 */
package app.topic.search

import androidx.recyclerview.widget.RecyclerView
import app.core.main.feature.moment.list.MomentListAdapter
import app.moment.detail.model.MomentItemData
import base.list.BaseListPresenter
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.moment.DeleteMomentEvent
import com.obvovik.lanling.event.moment.MomentSollatixEvent
import com.obvovik.lanling.event.moment.detail.CommentMomentEvent
import com.obvovik.lanling.event.moment.detail.DeleteCommentEvent
import com.obvovik.lanling.event.moment.detail.LikeMomentEvent
import com.obvovik.lanling.event.topic.TopicFeedListEvent
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe as l

class MomentListEventHandler(private val listHelper: BaseListPresenter<MomentItemData, Any>,
                             private val listData: e1.a.a.k.d.h<MomentItemData, Any>,
                             private val adapter: e1.a.a.k.d.b<MomentItemData>) : SimpleEventHandler() {
    /** The moments tab's form: the list view is not needed here. */
    constructor(listAdapter: MomentListAdapter, listData: e1.a.a.k.d.h<MomentItemData, Any>,
                adapter: e1.a.a.k.d.b<MomentItemData>, recyclerView: RecyclerView) : this(listAdapter.presenter, listData, adapter)

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TopicFeedListEvent) {
        listHelper.handleEvent(event)
    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteCommentEvent) {
        // When no loaded item has this feed id, indexOfFirst returns -1 and nothing changes.
        var i = listData.a_5.a.indexOfFirst { it.feed.id == event.fid }
        if (i != -1) {
            listData.a_5.a[i].feed.commentCount--
            adapter.d(i)
        }
    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteMomentEvent) {
        var i = listData.a_5.a.indexOfFirst { it.feed.id == event.fid }
        if (i != -1) {
            // The item leaves the backing list before adapter.f receives the same index, so both
            // refer to the position the item had.
            listData.a_5.a.removeAt(i)
            adapter.f(i)
        }
    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommentMomentEvent) {
        // A failed comment leaves the counts as they were.
        if (event.isFailed) {
            return
        }
        var i = listData.a_5.a.indexOfFirst { it.feed.id == event.fid }
        if (i != -1) {
            listData.a_5.a[i].feed.commentCount++
            adapter.d(i)
        }
    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeMomentEvent) {
        // The match also needs the item's author uid to equal the event's uid, so an item with the
        // same feed id but another author is skipped.
        var i = listData.a_5.a.indexOfFirst { it.feed.id == event.fid && it.user.uid == event.uid }
        if (i != -1) {
            val listPageInfo = listData.a_5.a[i]
            // The flag is flipped rather than read from the event, and the count follows it.
            // Example: liked false with 5 likes becomes true with 6; a second event returns it to
            // false with 5.
            listPageInfo.feed.liked = !listPageInfo.feed.liked
            listPageInfo.feed.likeCount += if (listPageInfo.feed.liked) 1 else -1
            adapter.d(i)
        }
    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MomentSollatixEvent) {
        if (event.isFailed) {
            return
        }
        // Every item by the event's uid is marked accosted, so several moments by one user change
        // together.
        listData.a_5.a.forEachIndexed { index, momentItemData ->
            if (momentItemData.user.uid == event.uid) {
                momentItemData.accosted = true
            }
            adapter.a_5.b()
        }
    }
}
