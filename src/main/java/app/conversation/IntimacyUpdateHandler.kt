/*
 * On each conversation list update, recomputes the intimacy list through IntimacyListSupplier with
 * AsyncTasks and hands the result to IntimacyListFragment's adapter.
 */
package app.conversation

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import conversation.item.ConversationItem
import base.list.ListUpdate
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.conversation.ConversationListUpdateEvent
import common.async.AsyncTasks
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IntimacyUpdateHandler(val fragment: IntimacyListFragment) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConversationListUpdateEvent) {
        AsyncTasks.run(IntimacyListSupplier, Consumer<List<ConversationItem>> { list ->
            fragment.adapter.updater.submit(ListUpdate.create(list, null))
            // view?. skips the spinner update when the fragment no longer has a view by the time
            // the result arrives.
            fragment.view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false
        })
    }
}
