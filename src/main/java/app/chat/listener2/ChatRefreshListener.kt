/*
 * Handles swipe-to-refresh in chat by asking ChatMessageManager to load older messages for the
 * presenter's chat id. A missing model, token or chat id, or an empty id, makes the pull do
 * nothing.
 */
package app.chat.listener2

import android.text.TextUtils
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.message.load.ChatMessageManager
import com.obvovik.lanling.feature.chat.controller.ChatViewController

class ChatRefreshListener(private val controller: ChatViewController) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val chatId = controller.presenter.chatModel?.token?.chatId
        if (chatId != null && !TextUtils.isEmpty(chatId)) {
            ChatMessageManager.instance.loadOlderMessages(chatId)
        }
    }
}
