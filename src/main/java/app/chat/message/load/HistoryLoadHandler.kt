/*
 * Decides whether to pull more history after PendingMessagesLoader has appended a page. While the
 * pull returned messages and the chat list holds fewer than 100 items, it calls loadHistory again
 * from the last message's display time. Otherwise it rebuilds the list with dividers under
 * writeLock and passes it to callback.
 */
package app.chat.message.load

import app.chat.message.ChatMessageItem
import d.a.d.message.AppMessage
import base.common.util.net.callback.ResultCallback
import core.lib.base.async.function.ResultConsumer

class HistoryLoadHandler(
    private val owner: ChatMessageManager,
    private val messages: List<AppMessage>,
    private val chatId: String,
    private val roomId: String,
    private val pageSize: Int,
    private val callback: ResultCallback<List<ChatMessageItem>>
) : ResultConsumer<List<ChatMessageItem>> {
    override fun accept(t: List<ChatMessageItem>) {
        val size = t.size
        if (messages.isNotEmpty() && size < 100) {
            owner.loadHistory(chatId, roomId, messages.last().displayTime, pageSize, callback)
        } else {
            owner.writeLock.lock()
            try {
                val needSortItems = owner.getVisibleMessages(chatId)
                // getVisibleMessages made a copy first, so clearing loses nothing. getMessages
                // then returns the same emptied list, which is refilled in place.
                owner.clearMessages(chatId)
                val items = owner.getMessages(chatId).apply {
                    addAll(ChatMessageManager.mergeTimeItemList(needSortItems))
                    sortWith(owner.comparator)
                }
                callback.onSuccess(items)
            } catch (t: Throwable) {
                t.printStackTrace()
            } finally {
                owner.writeLock.unlock()
            }
        }
    }
}
