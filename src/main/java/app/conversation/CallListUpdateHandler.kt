/*
 * Applies each call-list update event to CallListFragment on the main thread: it toggles the empty
 * layout, replaces the adapter items with a full rebind, and stops the refresh spinner.
 */
package app.conversation

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.conversation.ConversationCallListUpdateEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CallListUpdateHandler(val fragment: CallListFragment) : SimpleEventHandler() {

    @Subscribe(threadMode =  ThreadMode.MAIN)
    fun onEvent(event: ConversationCallListUpdateEvent) {
        // An empty list shows the empty layout and a non-empty one hides it; requireView throws if
        // the fragment has no view when the event arrives.
        fragment.requireView().findViewById<ConstraintLayout>(R.id.empty_layout).visibility = if (event.list.isEmpty()) View.VISIBLE else View.GONE
        fragment.adapter.setItems(event.list)
        fragment.adapter.notifyDataSetChanged()
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing =
            false
    }
}
