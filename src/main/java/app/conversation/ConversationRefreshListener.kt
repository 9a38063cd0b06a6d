/*
 * A pull on the swipe layout asks the shared ConversationListData to request the mixed
 * conversation list again.
 */
package app.conversation

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvovik.lanling.feature.conversation.data.ConversationListData

object ConversationRefreshListener : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        ConversationListData.getInstance().requestMixList()
    }
}
