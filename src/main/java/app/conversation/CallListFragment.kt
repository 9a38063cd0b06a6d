/*
 * Shows the call conversation list in a swipe-to-refresh RecyclerView. initViews fills the empty
 * placeholder and registers CallConversationViewHolder on the adapter. It then attaches
 * CallListRefreshListener and binds a CallListUpdateHandler for this fragment on AppEventBus.
 * Last, it turns the spinner on and runs CallListLoader on TaskExecutor. The handler later fills
 * the adapter and clears the spinner, so it shares the adapter field with this fragment.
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
import app.conversation.data.CallListLoader
import app.conversation.dialog.CallConversationViewHolder
import app.conversation.item.CallConversationItem
import app.base.BaseFragment
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import core.task.TaskExecutor
import e1.a.a.k.d.b as MultiTypeAdapter

class CallListFragment : BaseFragment() {

    /**
     * Public so CallListUpdateHandler can replace its items on each update event.
     */
    val adapter = MultiTypeAdapter<CallConversationItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.main_conversation_call_fragment, container, false)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(LanlingR.id.empty_image).setImageResource(R.drawable.mian_conversation_call_list_empty_icon)
        requireView().findViewById<TextView>(LanlingR.id.empty_tip).setText(R.string.main_conversation_call_list_empty_tip)

        adapter.registerViewHolder(0, null, CallConversationViewHolder::class.java, 9)
        requireView().findViewById<RecyclerView>(LanlingR.id.recyclerview).adapter = adapter

        requireView().findViewById<SwipeRefreshLayout>(LanlingR.id.swipe_refresh_layout).setOnRefreshListener(CallListRefreshListener)
        AppEventBus.bindContainerAndHandler(this, CallListUpdateHandler(this))

        // The spinner is turned on before the load starts, and only CallListUpdateHandler turns it
        // off again, once an update event arrives.
        requireView().findViewById<SwipeRefreshLayout>(LanlingR.id.swipe_refresh_layout).isRefreshing = true
        ConversationListData.getInstance()
        TaskExecutor.execute(CallListLoader.INSTANCE)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Logged each time the fragment becomes visible to the user, not only the first time.
            Analytics.log("call", "type", "main_conversation_page_enter", "type", "call")
        }
    }
}
