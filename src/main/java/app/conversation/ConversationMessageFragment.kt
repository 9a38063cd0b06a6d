/*
 * Hosts the conversation list page. When the view is created it shows a loading dialog that cannot
 * be cancelled and a refresh spinner, connects the adapter and its registered view holders to the
 * RecyclerView, and binds an event handler to the app event bus. startRefreshTimeout starts a
 * ten-second timer that stops the spinner, closes the dialog and shows a hint unless hasReplied
 * has become true. The companion lets other classes restart that timer and post a delayed
 * ConversationGuideTask.
 */
package app.conversation

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R.id
import conversation.item.ConversationItem
import app.conversation.adapter.ConversationListAdapter
import app.base.BaseFragment
import base.toast.ToastManager
import app.request.RequestBuilder
import common.thread.DownloadControl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.Single
import app.conversation.dialog.ConversationTypeRegistry
import java.util.concurrent.TimeUnit

class ConversationMessageFragment : BaseFragment() {

    /**
     * A single adapter lives as long as the fragment, and ConversationGuideTask reads its list
     * directly.
     */
    val adapter: ConversationListAdapter<ConversationItem> = ConversationListAdapter()
    var progressDialog: ProgressDialog? = null
    var refreshSubscription: Disposable? = null

    /**
     * Read by the timer's filter on the main thread; if it is still false when ten seconds end,
     * the hint is shown. Volatile makes a write from another thread visible to that read.
     */
    @Volatile
    var hasReplied: Boolean = false

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        // Not cancellable, so the user cannot close it. In this file the timeout callback and
        // onDestroyView dismiss it.
        progressDialog = ProgressDialog(activity)
        progressDialog!!.setMessage("会话载入中...")
        progressDialog!!.setCancelable(false)
        progressDialog!!.show()

        // The timer starts before the list is wired up, so the ten seconds count from view
        // creation.
        startRefreshTimeout()
        ConversationTypeRegistry.registerViewHolders(adapter)

        requireView().findViewById<RecyclerView>(R.id.recyclerview).apply {
            // With no item animator, item changes redraw in place without animation.
            itemAnimator = null
            adapter = this@ConversationMessageFragment.adapter
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(ConversationRefreshListener)

        AppEventBus.bindContainerAndHandler(this, ConversationEventHandler(this))

        // Setting isRefreshing in code does not call the refresh listener, so this only shows the
        // loading state.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
    }

    companion object {
        /**
         * Restarts the ten-second timeout and stores the new timer's subscription in
         * refreshSubscription.
         */
        fun reloadConversations(fragment: ConversationMessageFragment) {
            fragment.startRefreshTimeout()
        }

        fun postGuideCheck(fragment: ConversationMessageFragment) {
            // The 500 ms delay gives the RecyclerView time to lay out rows, because the task looks
            // up row views by position; the posted task holds the fragment until it runs.
            DownloadControl.handler.postDelayed(ConversationGuideTask(fragment), 500)
        }
    }

    fun startRefreshTimeout() {
        a_2.a(refreshSubscription)
        // 10秒后若 hasReplied 仍为 false，停止刷新并提示
        refreshSubscription = Single.timer(10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(Predicate<Long> { !hasReplied })
                .subscribe(Consumer<Long> {
                    // view is null if the view was destroyed before the timer fired, and this
                    // reset is then skipped. For example, if hasReplied is still false at 10 s,
                    // the spinner stops, the dialog closes and the hint shows.
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false
                    progressDialog?.dismiss()
                    ToastManager.getInstance().show("您还没有和任何人说过话，手动刷新试试呢！", true)

                })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return layoutInflater.inflate(R.layout.main_conversation_message_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        a_2.a(refreshSubscription)
        // Closes the dialog so it does not outlive the view it was shown over; the next
        // onViewCreatedSafely creates a new one.
        progressDialog?.dismiss()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Sends a page-enter tracking event each time the page becomes visible to the user;
        // nothing is sent when it is hidden.
        if (isVisibleToUser) {
            RequestBuilder.track("message", "type", "main_conversation_page_enter", "type", "message")
        }
    }
}
