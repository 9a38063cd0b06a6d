/*
 * Applies a read receipt for one user whose chat is open. Every cached message at or before the
 * receipt time gets status 2 under the manager's lock, then listeners are notified.
 */
package app.chat.overlay

import app.chat.message.load.ChatMessageManager
import app.im.conversation.ConversationManager
import com.uc.webview.export.internal.utility.a_2
import kit.core.function.BiValueCallback

class ChatReadReceiptHandler : BiValueCallback<String, Long> {
    override fun accept(
        userId: String,
        timestampMs: Long
    ) {
        val guard = ChatMessageManager.instance

        // Receipts for chats that are not open are dropped and leave the cache untouched.
        if (!ConversationManager.instance.isChatOpen(userId)) {
            return
        }
        guard.lock.lock()
        try {
            val items = a_2.a(guard.chatItems, userId, arrayListOf())
            for (item in items) {
                if (item.message.timestamp <= timestampMs) {
                    // Example: with a receipt at 1000 ms, messages stamped 900 and 1000 change,
                    // while 1001 does not.
                    item.message.status = 2
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            guard.lock.unlock()
        }

        // Notification runs after the lock is released, even if the loop threw.
        guard.notifyChanged(userId, false, false, -1)
    }

    companion object {
        @JvmField
        val instance = ChatReadReceiptHandler()
    }
}
