/*
 * Runnable that takes the message manager's lock, finds the given message in its chat's list, and
 * flags the next MessageItem1002 after it as having shown its tip. It then notifies the chat's
 * listeners.
 */
package app.chat.receive

import app.chat.message.common.MessageItem1002
import app.chat.message.load.ChatMessageManager
import d.a.d.message.AppMessage

class MessageMarkTask(
        @JvmField val message: AppMessage
) : Runnable {
    override fun run() {
        val manager = ChatMessageManager.getManager()
        val message = message
        // Untracked chats are skipped without taking the lock. The finally releases the lock even
        // if the scan throws.
        if (manager.isTracked(message.chatToken)) {
            manager.getLock().lock()
            try {
                val item = manager.findIndex(message)
                if (null != item) {
                    // The scan starts just after the found message: a message at index 4 scans
                    // from 5. Only the first MessageItem1002 reached is handled, and the loop
                    // stops there whether or not showTip was set.
                    var j = item.getIndex() + 1
                    // getOrPut creates an empty list when the chat has none, and then the loop
                    // body never runs.
                    val messages = manager.messageLists.getOrPut(message.chatToken.chatId) { arrayListOf() }
                    while (j < messages.size) {
                        val it = messages[j]
                        if (it is MessageItem1002) {
                            if (it.showTip) {
                                it.tipShown = true
                            }
                            messages[j] = it
                            manager.notifyMessagesChanged(message.chatToken.chatId, false, false, -1)
                            break
                        }
                        j++
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            } finally {
                manager.getLock().unlock()
            }
        }
    }
}
