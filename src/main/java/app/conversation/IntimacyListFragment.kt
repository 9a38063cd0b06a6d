/*
 * Shows the intimacy subset of the conversation list. initViews registers the view holders from
 * ConversationTypeRegistry and fills the empty placeholder. It then attaches
 * IntimacyRefreshListener and binds an IntimacyUpdateHandler on AppEventBus. Unlike the call list,
 * it starts no load of its own, so the spinner it turns on stays until a
 * ConversationListUpdateEvent reaches the handler.
 */
package app.conversation

import lib.common.core.base.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.conversation.adapter.ConversationListAdapter
import app.conversation.dialog.ConversationTypeRegistry
import conversation.item.ConversationItem
import app.base.BaseFragment
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R as LanlingR

class IntimacyListFragment: BaseFragment() {

    /**
     * Public so IntimacyUpdateHandler can submit filtered lists to its updater.
     */
    val adapter = ConversationListAdapter<ConversationItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.main_conversation_intimacy_fragment, container, false)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        ConversationTypeRegistry.instance.registerViewHolders(adapter)
        requireView().findViewById<RecyclerView>(LanlingR.id.recyclerview).adapter = adapter
        requireView().findViewById<ImageView>(LanlingR.id.empty_image).setImageResource(R.drawable.mian_conversation_intimacy_list_empty_icon)
        requireView().findViewById<TextView>(LanlingR.id.empty_tip).setText(R.string.main_conversation_intimacy_list_empty_tip)
        requireView().findViewById<SwipeRefreshLayout>(LanlingR.id.swipe_refresh_layout)?.setOnRefreshListener(IntimacyRefreshListener)
        AppEventBus.bindContainerAndHandler(this, IntimacyUpdateHandler(this))
        requireView().findViewById<SwipeRefreshLayout>(LanlingR.id.swipe_refresh_layout)?.isRefreshing = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Logged each time the fragment becomes visible, tagged with the intimacy tab type.
            Analytics.log("intimacy", "type", "main_conversation_page_enter", "type", "intimacy")
        }
    }
}
