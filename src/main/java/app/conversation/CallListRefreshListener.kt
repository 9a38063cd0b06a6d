/*
 * A pull on the call list's swipe layout reruns CallListLoader on TaskExecutor, which is the same
 * load CallListFragment starts in initViews.
 */
package app.conversation

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.conversation.data.CallListLoader
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import core.task.TaskExecutor

object CallListRefreshListener : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        ConversationListData.getInstance()
        TaskExecutor.execute(CallListLoader.INSTANCE)
    }
}
