/*
 * Reads the chat id from the presenter's session and its target, and asks ChatMessageManager to
 * load that chat's older messages.
 */
package app.core.ui.feature.family.listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.message.load.ChatMessageManager
import com.obvovik.lanling.feature.family.controller.FamilyViewController

/** Pulling the family chat down loads its older messages. */
class MessageRefreshListener(private val controller: FamilyViewController) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val chatId = controller.chatPresenter.chatSession?.chatTarget()?.chatId
        // A missing session, a missing target, or an empty id requests nothing.
        if (!chatId.isNullOrEmpty()) {
            ChatMessageManager.instance.loadOlderMessages(chatId)
        }
    }
}
