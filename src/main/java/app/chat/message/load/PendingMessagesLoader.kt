/*
 * Turns one pulled history page into chat items and appends them to the chat's stored list after
 * preloading the senders' user info. It returns that stored list itself, so HistoryLoadHandler
 * counts every item in the chat, not just this page. On error it returns an empty list.
 */
package app.chat.message.load

import app.base.user.cache.UserInfoPreloader
import app.chat.message.ChatMessageItem
import app.chat.message.MessageItemFactory
import d.a.d.message.AppMessage
import core.lib.base.async.function.ResultSupplier as Producer
import java.util.Collections

class PendingMessagesLoader(
    private val owner: ChatMessageManager,
    private val messages: List<AppMessage>,
    private val chatId: String
) : Producer<List<ChatMessageItem>> {
    override fun get(): List<ChatMessageItem> {
        var result: List<ChatMessageItem>
        val uids = messages.map { MessageExtractor.apply(it) }.toSet()
        UserInfoPreloader.preload(uids)
        owner.writeLock.lock()
        try {
            val list = owner.messageLists.getOrPut(chatId) { ArrayList() }
            // No dividers and no sort here; HistoryLoadHandler adds both once paging stops.
            list.addAll(messages.asSequence().filter { owner.canShowToList(it) }.map { MessageItemFactory.create(it, false) })
            result = list
        } catch (e: Throwable) {
            e.printStackTrace()
            result = Collections.emptyList()
        } finally {
            owner.writeLock.unlock()
        }
        return result
    }
}
