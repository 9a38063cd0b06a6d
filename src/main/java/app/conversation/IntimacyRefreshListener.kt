/*
 * A pull on the intimacy list asks the shared ConversationListData to request the mixed list
 * again, the same call ConversationRefreshListener makes.
 */
package app.conversation

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvovik.lanling.feature.conversation.data.ConversationListData

object IntimacyRefreshListener : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        ConversationListData.getInstance().requestMixList()
    }
}
