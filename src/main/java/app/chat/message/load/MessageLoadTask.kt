/*
 * Runnable that loads one page of messages for chatId from the manager's pager and requests user
 * info for their senders. Under the manager's lock, it then filters, converts and merges the
 * messages into the chat's item list and keeps that list sorted. Finally it tells the manager to
 * refresh.
 */
package app.chat.message.load

import app.chat.message.ChatMessageItem
import app.chat.message.MessageItemFactory
import app.data.user.UserInfoProvider
import d.a.d.message.AppMessage
import com.uc.webview.export.internal.utility.CollectionHelper
import com.obvovik.lanling.feature.chat.data.`MessageListData$loadMessageList$items$1`
import java.util.Collections

/**
 * @usage 制定了聊天信息（消息+）加载任务
 *
 */
class MessageLoadTask(val manager: ChatMessageManager, val chatId: String,val addTime: Boolean, val count : Int): Runnable{

    override fun run() {

        // A missing pager or a null page ends the run silently, with no update notice.
        manager.pagers[chatId]?.let { pager ->
            pager.loadPage(chatId,addTime,count)?.let { messages ->
                val senderUids = CollectionHelper.mapToSet(messages, MessageKeyMapper)
                UserInfoProvider.loadUsers(senderUids)
                // The lock covers only the item-list changes, and loadUsers runs before it.
                // Unlocking in finally keeps a thrown exception from leaving the lock held.
                manager.lock.lock()
                try {
                    val accepted = CollectionHelper.filter(messages, MessageAcceptFilter<AppMessage>(manager))
                    val itemMapper = `MessageListData$loadMessageList$items$1`(MessageItemFactory)
                    val items = CollectionHelper.mapAndFilter(accepted, FunctionAdapter(itemMapper), ItemAcceptFilter<ChatMessageItem>(manager))
                    val itemList = CollectionHelper.getOrPut(manager.itemLists, chatId, ArrayList())
                    itemList.addAll(ChatMessageManager.mergeTimeItemList(items))
                    // Sorting after addAll keeps the whole list ordered by itemComparator,
                    // whatever order the new page arrived in.
                    Collections.sort(itemList, manager.itemComparator)
                } catch (e: Throwable) {
                    e.printStackTrace()
                } finally {
                    manager.lock.unlock()
                }
                // Runs after unlocking, and runs even when processing threw, since the catch only
                // prints.
                manager.notifyUpdate(chatId, addTime, false, -1)
            }
        }
    }
}
