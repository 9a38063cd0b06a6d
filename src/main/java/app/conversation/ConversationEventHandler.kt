/*
 * Reacts to conversation events for ConversationMessageFragment on the main thread. A list update
 * reloads the fragment and diffs a snapshot of the shared ConversationListData items into the
 * adapter. Once that diff is applied, it settles the loading state and runs the guide check. A
 * jump event opens the first matching chat.
 */
package app.conversation

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import conversation.item.ConversationUserItem
import base.list.DiffListAdapter
import base.list.ListUpdate
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.conversation.ConversationListUpdateEvent
import com.obvovik.lanling.event.conversation.JumpToManChatEvent
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import com.obvovik.lanling.router.Router
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConversationEventHandler(val fragment: ConversationMessageFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConversationListUpdateEvent) {
        ConversationMessageFragment.reloadConversations(fragment)

        // A copy, so the diff and the loop below see the same items even if the shared list
        // changes meanwhile.
        val list = ArrayList(ConversationListData.getInstance().items)
        fragment.adapter.updater.submit(ListUpdate.create(list, object : DiffListAdapter.OnListUpdatedListener {
            override fun onUpdated() {
                // Only the first ConversationUserItem matters: for [header, user, user] the flags
                // are set once and the loop stops; with no user item the spinner and progress
                // dialog are left as they are.
                for (it in list) {
                    if (it !is ConversationUserItem) {
                        continue
                    }
                    fragment.hasReplied = true

                    fragment.view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false

                    fragment.progressDialog?.apply {
                        dismiss()
                    }

                    break
                }

                // Runs after every applied update, whether or not a user item was found.
                ConversationMessageFragment.postGuideCheck(fragment)
            }
        }))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JumpToManChatEvent) {
        fragment.adapter.items?.apply {
            forEach {
                // Picks the first item in adapter order that can be jumped to, whose user is male
                // and whose conversation type is not "helper"; if none matches or items is null,
                // nothing opens.
                if (it is ConversationUserItem && it.canJumpTo && it.user.isMale && it.conversation.type != "helper") {
                    Router.getInstance().openChat("", it.conversation.chatId, "chat")
                    return
                }
            }
        }
    }
}
